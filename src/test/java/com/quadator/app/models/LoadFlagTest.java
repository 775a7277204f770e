/*
 * Checks that a LoadFlag written to a Parcel and read back through CREATOR keeps each flag; the
 * two flags differ, so a swapped order would fail.
 */
package com.quadator.app.models;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadFlagTest {
    @Test
    public void parcelRoundTripKeepsEachFlagInItsPlace() {
        LoadFlag flag = new LoadFlag();
        flag.canLoadMore = false;
        flag.loading = true;

        Parcel parcel = Parcel.obtain();
        flag.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it must be rewound before reading.
        parcel.setDataPosition(0);
        LoadFlag read = LoadFlag.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertFalse(read.canLoadMore);
        assertTrue(read.loading);
    }
}
