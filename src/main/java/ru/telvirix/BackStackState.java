package ru.telvirix;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class BackStackState implements Parcelable {

    public ArrayList addedFragmentWhos;
    public ArrayList addedTags;
    public ArrayList backStackStates;
    public androidx.fragment.app.b[] backStackEntries;
    public int currentIndex;
    public ArrayList fragmentTags;
    public ArrayList savedStates;
    public String selectedTag;

    /**
     * Zero means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the wire format, so the CREATOR must read the fields in exactly this
     * sequence; reordering either side corrupts restore.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(addedFragmentWhos);
        dest.writeStringList(fragmentTags);
        dest.writeTypedArray(backStackEntries, flags);
        dest.writeInt(currentIndex);
        dest.writeString(selectedTag);
        dest.writeStringList(addedTags);
        dest.writeTypedList(backStackStates);
        dest.writeTypedList(savedStates);
    }

    public static final Parcelable.Creator<BackStackState> CREATOR = new ParcelCreator2(13);
}
