/*
 * Parcelable pair of text and integer; writeToParcel writes the string first and then the int, so
 * the reader behind CREATOR must read them back in that order.
 */
package ru.telvirix;

import android.os.Parcel;
import android.os.Parcelable;

public final class PairParcel implements Parcelable {
    public static final Creator<PairParcel> CREATOR = new ParcelCreator2(12);

    public String echoedtext;

    public int value;

    public PairParcel(String text, int value) {
        echoedtext = text;
        this.value = value;
    }

    public PairParcel() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.echoedtext);
        parcel.writeInt(this.value);
    }
}
