/*
 * Holds three counters passed through a Parcel. The Parcel constructor reads them in the same
 * order writeToParcel writes them: highestMoney, handsPlayed, then blackjacks.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public final class ParcelableCounts implements Parcelable {

    public static final Creator<ParcelableCounts> CREATOR = new ParcelCreator();

    public int highestMoney;
    public int handsPlayed;
    public int blackjacks;

    public ParcelableCounts() {
    }

    /**
     * A Parcel stores ints by position only, so reordering either side would swap values between
     * fields.
     */
    public ParcelableCounts(Parcel parcel) {
        this.highestMoney = parcel.readInt();
        this.handsPlayed = parcel.readInt();
        this.blackjacks = parcel.readInt();
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.highestMoney);
        parcel.writeInt(this.handsPlayed);
        parcel.writeInt(this.blackjacks);
    }
}
