/*
 * Represents a node in a leveled tree, linked to its children and its parent, and passable between
 * Android components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, recursing into children and parent. Equality and hashing use uid
 * alone. getTopologyString and getCorrectParent walk parent links, and getNextTopologyName maps
 * the level code to a label for the next level.
 */
package com.quadator.quadator_model.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopologyNode implements Parcelable{

    /**
     * Level codes are spaced, not consecutive, and only matched exactly, so a new level needs its
     * own value and a case in getNextTopologyName.
     */
    public static final int OBJECTIVE   = 10;
    public static final int CATEGORY    = 5;
    public static final int TOPIC       = 15;
    public static final int CONCEPT     = 20;
    public static final int GROUP       = 30;

    public String parent_uid;
    public String name;
    public String uid;
    public String description;
    public String slug;
    public String title;
    public int level;
    public List<TopologyNode> children;
    public TopologyNode parent;
    public boolean is_currently_selected = false;
    public boolean has_educator_made_course = false;

    /**
     * Must mirror writeToParcel field for field; children are rebuilt through CREATOR, and any
     * nonzero byte reads as true.
     */
    public TopologyNode(Parcel in) {
        this.name = in.readString();
        this.level = in.readInt();
        this.parent_uid = in.readString();
        this.uid = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.slug = in.readString();
        children = in.createTypedArrayList(CREATOR);
        parent = in.readParcelable(TopologyNode.class.getClassLoader());
        this.has_educator_made_course = in.readByte() != 0;
    }

    public TopologyNode() {
    }

    public static final Creator<TopologyNode> CREATOR = new Creator<TopologyNode>() {
        @Override
        public TopologyNode createFromParcel(Parcel in) {
            return new TopologyNode(in);
        }

        @Override
        public TopologyNode[] newArray(int size) {
            return new TopologyNode[size];
        }
    };

    public String name() {
        return name;
    }

    /**
     * Copies the name into both name and title; topic_name and level stay unset, so level is 0.
     */
    public TopologyNode(String topic_name, String slug, String uid) {
        this.name = topic_name;
        this.title = topic_name;
        this.slug = slug;
        this.uid = uid;
    }

    /**
     * Level 5 gives Goal, 15 gives Concept and so does 20; any unlisted code, such as 0, falls
     * through to Category.
     */
    public String getNextTopologyName(){
        switch (level) {
            case CATEGORY:
                return "Goal";
            case OBJECTIVE:
                return "Topic";
            case TOPIC:
                return "Concept";
            case CONCEPT:
                return "Concept";
            case GROUP:
                return "Group";
        }
        return "Category";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only uid decides equality, so two nodes with null uid are equal and both hash to 0.
        if (o == null || TopologyNode.class != o.getClass()) return false;

        TopologyNode that = (TopologyNode) o;

        return uid != null ? uid.equals(that.uid) : that.uid == null;

    }

    @Override
    public int hashCode() {
        return uid != null ? uid.hashCode() : 0;
    }

    /**
     * The immediate parent's name is always used, even at category or group level; higher
     * ancestors at those levels are skipped. With parents Algebra (topic), Math (objective),
     * School (category) the result is "Math - Algebra"; with no parent it is empty.
     */
    public String getTopologyString() {
        TopologyNode parent = this.parent;
        String string = "";
        if (parent != null) {
            string = parent.name;
            parent = parent.parent;
        }
        while (parent != null) {
            if (parent.level != TopologyNode.CATEGORY
                    && parent.level != TopologyNode.GROUP)
                string = parent.name +" - "+string;
            parent = parent.parent;
        }
        return string;
    }

    /**
     * Expects a non-null parent; when it is a group, returns the grandparent, which may be null.
     */
    public TopologyNode getCorrectParent() {
        if (parent.level == TopologyNode.GROUP) {
            TopologyNode gparent = parent.parent;
            return gparent;
        } else
            return parent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields not written here, such as is_currently_selected, color and top_courses, come back
     * with default values after a round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeInt(this.level);
        parcel.writeString(this.parent_uid);
        parcel.writeString(this.uid);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeString(this.slug);
        parcel.writeTypedList(this.children);
        parcel.writeParcelable(this.parent, i);
        parcel.writeByte(this.has_educator_made_course ? (byte) 1 : (byte) 0);
    }

    public String color;
    public boolean is_pinned;
    public int pinned_count;
    public PublicUser created_by;
    public List<Course> top_courses;
    public String topic_name;
}
