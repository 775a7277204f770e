/*
 * Models one entry of a course, which is either a lesson or a quiz, along with its type string and
 * rank. CourseItemDeserializer builds entries from JSON objects shaped as type, value and rank,
 * parsing value into a Lesson for "post" or a Quiz for "quiz" with a fixed date format. isLesson
 * and isQuiz test which reference is set, and getItemUid reads the uid from whichever one is
 * present.
 */
package com.quadator.quadator_model.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import io.realm.annotations.Ignore;

import java.lang.reflect.Type;

public class CourseItem {
    public Lesson lesson;
    public Quiz quiz;

    @Ignore
    public boolean on_first_position = false;
    @Ignore
    public boolean once_played = false;
    @Ignore
    public boolean is_next_lesson = false;

    public String type;
    public int rank;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Uses instanceof rather than a class check, so a subclass instance can compare equal to a
        // CourseItem.
        if (!(o instanceof CourseItem)) {
            return false;
        }

        CourseItem that = (CourseItem) o;

        if (rank != that.rank) {
            return false;
        }
        if (type != null ? !type.equals(that.type) : that.type != null) {
            return false;
        }
        if (lesson != null ? !lesson.equals(that.lesson) : that.lesson != null) {
            return false;
        }
        return quiz != null ? quiz.equals(that.quiz) : that.quiz == null;
    }

    public Lesson getLesson() {
        return lesson;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
    }

    public void setQuiz(Quiz quiz) {
        this.quiz = quiz;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isLesson() {
        return lesson != null;
    }

    public boolean isQuiz() {
        return quiz != null;
    }

    /**
     * A lesson takes priority if both are set; with neither, the result is an empty string.
     */
    public String getItemUid() {
        if (isLesson()) {
            return lesson.realmGet$uid();
        } else if (isQuiz()) {
            return quiz.uid;
        } else {
            return "";
        }
    }

    /**
     * Returns null for non-object JSON and for objects with no "value" key, so callers collecting
     * items must expect nulls.
     */
    public static class CourseItemDeserializer implements JsonDeserializer<CourseItem> {
        @Override
        public CourseItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws
                JsonParseException {
            if (!json.isJsonObject()) {
                return null;
            }

            JsonObject itemJsonObject = json.getAsJsonObject();

            GsonBuilder gsonBuilder = new GsonBuilder();
            // Builds a new Gson with this date pattern on each call, so value dates must match it,
            // with no fraction or zone.
            gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Gson mGsonWithDateFormat = gsonBuilder.create();

            CourseItem item = new CourseItem();

            if (itemJsonObject.has("value")) {
                // A type other than "post" or "quiz", or a missing type, leaves lesson, quiz and
                // type all null, and getItemUid then returns "".
                if (itemJsonObject.has("type") && itemJsonObject.get("type").getAsString().equals("post")) {
                    item.type = "post";
                    item.setLesson(mGsonWithDateFormat.fromJson(itemJsonObject.get("value").getAsJsonObject(), Lesson.class));
                    item.setQuiz(null);
                } else if (itemJsonObject.has("type") && itemJsonObject.get("type").getAsString().equals("quiz")) {
                    item.type = "quiz";
                    Quiz quiz = mGsonWithDateFormat.fromJson(itemJsonObject.get("value").getAsJsonObject(), Quiz.class);
                    item.setLesson(null);
                    item.setQuiz(quiz);
                }

                // rank stays 0 when absent.
                if (itemJsonObject.has("rank")) {
                    item.rank = itemJsonObject.get("rank").getAsInt();
                }

                return item;
            }
            return null;
        }
    }
}
