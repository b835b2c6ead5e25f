package ru.telvirix;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Kind 5: ChatOptions from a parcel. */
public final class TaskCreator implements Parcelable.Creator<ChatOptions> {
    public final int kind;

    public TaskCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public ChatOptions createFromParcel(Parcel inParcel) {
        ChatOptions chatOptions = new ChatOptions();
        chatOptions.authUrl = inParcel.readString();
        chatOptions.siteId = inParcel.readString();
        chatOptions.apiKey = inParcel.readString();
        chatOptions.token = inParcel.readString();
        // The feature list travels as a Serializable and is cast back to ArrayList.
        chatOptions.options = (ArrayList) inParcel.readSerializable();
        return chatOptions;
    }

    @Override
    public ChatOptions[] newArray(int size) {
        return new ChatOptions[size];
    }
}
