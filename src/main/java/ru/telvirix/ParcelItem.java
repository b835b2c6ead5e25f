/*
 * Carries a text string and a ControlType through an Android Parcel; equality and hashing use both
 * fields.
 */
package ru.telvirix;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelItem implements Parcelable {
    public String text;
    public ControlType controlType;

    /**
     * Must read in the same order writeToParcel writes: controlType, then text.
     */
    public ParcelItem(Parcel in) {
        controlType = in.readParcelable(ControlType.class.getClassLoader());
        text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.controlType, flags);
        dest.writeString(text);
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel.
     */
    public static final Creator<ParcelItem> CREATOR = new ModelCreator(7);

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ParcelItem item = (ParcelItem) o;
        if ((text != null) ? !text.equals(item.text) : item.text != null) return false;
        // Reference comparison: equal only for the same ControlType instance or both null.
        return (controlType == item.controlType);
    }

    @Override
    public final int hashCode() {
        int result = text != null ? text.hashCode(): 0;
        result = 31 * result + (controlType != null ? controlType.hashCode() : 0);
        return result;
    }

    public ParcelItem() {}
}
