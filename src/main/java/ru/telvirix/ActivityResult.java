/*
 * Carries an activity's result code and an optional Intent, and writes them to a Parcel as the
 * code, a presence flag, then the Intent.
 */
package ru.telvirix;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class ActivityResult implements Parcelable {
    @NonNull
    public static final Parcelable.Creator<ActivityResult> CREATOR = new ParcelCreator(0);
    public final Intent data;
    public final int resultCode;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: result code, then a 0/1 flag, then
     * the Intent only when the flag is 1.
     */
    public ActivityResult(Parcel parcel) {
        this.resultCode = parcel.readInt();
        this.data = parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
    }

    /**
     * Names the platform's RESULT_OK (-1) and RESULT_CANCELED (0); any other code, e.g. 1, prints
     * as its number.
     */
    private static String resultCodeToString(int resultCode) {
        if (resultCode != -1) {
            if (resultCode != 0) {
                return String.valueOf(resultCode);
            }
            return "RESULT_CANCELED";
        }
        return "RESULT_OK";
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    @NonNull
    public final String toString() {
        return "ActivityResult{resultCode=" + resultCodeToString(this.resultCode) + ", data=" + this.data + '}';
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeInt(this.resultCode);
        Intent intent = this.data;
        // The flag lets a null Intent come back as null when the Parcel is read.
        parcel.writeInt(intent == null ? 0 : 1);
        if (intent != null) {
            intent.writeToParcel(parcel, flags);
        }
    }
}
