/*
 * Hands Android's parcel machinery the two factories it needs for ParcelableCounts: one rebuilds
 * an instance from a parcel, the other makes an empty array of a given size.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.ParcelableCounts;

/**
 * Rebuilds ParcelableCounts from a parcel.
 */
public final class ParcelCreator implements Parcelable.Creator<ParcelableCounts> {
    @Override
    public final ParcelableCounts createFromParcel(Parcel parcel) {
        return new ParcelableCounts(parcel);
    }

    @Override
    public final ParcelableCounts[] newArray(int size) {
        return new ParcelableCounts[size];
    }
}
