/*
 * Parcelable pair of paging flags tracking whether more items can be loaded and whether a load is
 * in progress.
 */
package com.quadator.app.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LoadFlag implements Parcelable {
    public boolean canLoadMore = true;
    public boolean loading = false;

    public LoadFlag() {

    }

    /**
     * Reads the two flags in the same order writeToParcel writes them, each as one byte where
     * nonzero means true.
     */
    public LoadFlag(Parcel in) {
        canLoadMore = in.readByte() != 0;
        loading = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, or the flags come back swapped.
        dest.writeByte((byte) (canLoadMore ? 1 : 0));
        dest.writeByte((byte) (loading ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoadFlag> CREATOR = new Creator<LoadFlag>() {
        @Override
        public LoadFlag createFromParcel(Parcel in) {
            return new LoadFlag(in);
        }

        @Override
        public LoadFlag[] newArray(int size) {
            return new LoadFlag[size];
        }
    };
}
