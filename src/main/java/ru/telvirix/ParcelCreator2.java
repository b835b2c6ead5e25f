/*
 * Rebuilds about thirty different Parcelable types through a single Parcelable.Creator class whose
 * instances are each bound to one integer type code. Both createFromParcel and newArray switch on
 * that same code, so the creator built with code n rebuilds and sizes arrays of the same class.
 * Codes 0 through 28 pick specific classes, and every other value falls through to TextTriple.
 * Some cases hand the parcel to the target's own constructor, while the rest fill fields one read
 * at a time. Those reads must follow the exact order the matching writer used.
 */
package ru.telvirix;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$ResultReceiverWrapper;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.versionedparcelable.ParcelImpl;

import java.util.ArrayList;

/**
 * Other classes can hold a separate instance per type code, since the creator stores no state
 * beyond that code.
 */
public final class ParcelCreator2 implements Parcelable.Creator {
    /**
     * Fixed at construction, so one instance answers for only one type for its whole life.
     */
    public final int type;

    /**
     * No range check is made here, so codes below 0 or above 28 are accepted and later yield
     * TextTriple objects and arrays.
     */
    public ParcelCreator2(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel inParcel) {
        switch (this.type) {
            case 0:
                return new O0(inParcel);
            case 1:
                CardData cardData = new CardData();
                cardData.id = inParcel.readString();
                cardData.name = inParcel.readString();
                cardData.extras = inParcel.readBundle();
                return cardData;
            case 2:
                // The leading parcelable is read and its result dropped, so the ControlState
                // constructor starts reading from the position just past it. Cases 3 and 27 follow
                // the same pattern.
                inParcel.readParcelable(ControlType.class.getClassLoader());
                return new ControlState(inParcel);
            case 3:
                inParcel.readParcelable(ControlType.class.getClassLoader());
                return new ControlStateEntry(inParcel);
            case 4:
                FlagState flagState = new FlagState(inParcel);
                // The boolean travels as a byte, so any nonzero byte (for example 1 or 255)
                // becomes true and only 0 becomes false.
                flagState.flag = inParcel.readByte() != 0;
                return flagState;
            case 5:
                ChatOptions chatOptions = new ChatOptions();
                chatOptions.serverUrl = inParcel.readString();
                chatOptions.visitorName = inParcel.readString();
                chatOptions.visitorInfo = inParcel.readString();
                chatOptions.targetDepartment = inParcel.readString();
                // The list comes back through Java serialization, and the cast accepts whatever
                // ArrayList was serialized without checking its element types.
                chatOptions.features = (ArrayList) inParcel.readSerializable();
                return chatOptions;
            case 6:
                ChatSettings chatSettings = new ChatSettings();
                chatSettings.firstText = inParcel.readString();
                chatSettings.secondText = inParcel.readString();
                chatSettings.thirdText = inParcel.readString();
                chatSettings.fourthText = inParcel.readString();
                chatSettings.fifthText = inParcel.readString();
                chatSettings.items = (ArrayList) inParcel.readSerializable();
                return chatSettings;
            case 7:
                return new androidx.fragment.app.b(inParcel);
            case 8:
                return new StackEntryState(inParcel);
            case 9:
                String headerText = inParcel.readString();
                String subtitleText = inParcel.readString();
                // readValue reads a type tag before the value, so the icon may come back null when
                // a null was written.
                CardIcon icon = (CardIcon) inParcel.readValue(CardIcon.class.getClassLoader());
                Bundle extras = inParcel.readBundle();
                // A missing bundle is replaced with an empty one so that the CARD_TYPE lookup
                // below and the card constructors always receive a non-null Bundle.
                if (extras == null) {
                    extras = new Bundle();
                }
                CardInfo cardInfo;
                // The subclass is chosen by the string stored in extras. For example, CARD_TYPE
                // "TRANSIT" yields a TransitCardInfo, while a missing key or any other value
                // yields a plain CardInfo.
                if (TextUtils.equals("TRANSIT", extras.getString("CARD_TYPE"))) {
                    cardInfo = new TransitCardInfo(headerText, subtitleText, icon, extras);
                    extras.putString("CARD_TYPE", "TRANSIT");
                } else {
                    cardInfo = new CardInfo(headerText, subtitleText, icon, extras);
                }
                return cardInfo;
            case 10:
                CompositeItem compositeItem = new CompositeItem();
                compositeItem.items = new ArrayList();
                // The list is built with the part's CREATOR, so each element is read in that
                // class's own format, after the list's element count.
                compositeItem.items = inParcel.createTypedArrayList(CompositeItemPart.CREATOR);
                return compositeItem;
            case 11:
                ContactRecord contactRecord = new ContactRecord();
                // Each of the nine values goes through readValue with its type tag, so an
                // individual field can be null. The cast assumes a String was written for each
                // one.
                contactRecord.firstValue = (String) inParcel.readValue(String.class.getClassLoader());
                contactRecord.secondValue = (String) inParcel.readValue(String.class.getClassLoader());
                contactRecord.thirdValue = (String) inParcel.readValue(String.class.getClassLoader());
                contactRecord.fourthValue = (String) inParcel.readValue(String.class.getClassLoader());
                contactRecord.fifthValue = (String) inParcel.readValue(String.class.getClassLoader());
                contactRecord.sixthValue = (String) inParcel.readValue(String.class.getClassLoader());
                contactRecord.seventhValue = (String) inParcel.readValue(String.class.getClassLoader());
                contactRecord.eighthValue = (String) inParcel.readValue(String.class.getClassLoader());
                contactRecord.ninthValue = (String) inParcel.readValue(String.class.getClassLoader());
                Bundle cardData2 = inParcel.readBundle();
                contactRecord.extras = cardData2;
                if (cardData2 != null) {
                    cardData2.getString("emailAddress");
                }
                return contactRecord;
            case 12:
                PairParcel pairParcel = new PairParcel();
                pairParcel.key = inParcel.readString();
                // The count is read as an int straight after the key, matching this two-field
                // layout.
                pairParcel.count = inParcel.readInt();
                return pairParcel;
            case 13:
                yc backStackState = new yc();
                backStackState.e = null;
                backStackState.f = new ArrayList();
                backStackState.g = new ArrayList();
                // The next eight reads run in a fixed sequence: two string lists, a typed array,
                // an int, a string, another string list, and two typed lists built by the
                // StackEntryState and PairParcel creators.
                backStackState.a = inParcel.createStringArrayList();
                backStackState.b = inParcel.createStringArrayList();
                backStackState.c = inParcel.createTypedArray(androidx.fragment.app.b.CREATOR);
                backStackState.d = inParcel.readInt();
                backStackState.e = inParcel.readString();
                backStackState.f = inParcel.createStringArrayList();
                backStackState.g = inParcel.createTypedArrayList(StackEntryState.CREATOR);
                backStackState.h = inParcel.createTypedArrayList(PairParcel.CREATOR);
                return backStackState;
            case 14:
                return new androidx.fragment.app.y(inParcel);
            case 15:
                LabeledBundle li = new LabeledBundle();
                li.key = inParcel.readString();
                li.value = inParcel.readString();
                li.extras = inParcel.readBundle();
                return li;
            case 16:
                Ze.m(inParcel, "inParcel");
                // The IntentSender is read first. Java then evaluates the constructor arguments
                // left to right, so the Intent is read next, followed by the two ints in the order
                // they are passed.
                Object readParcelable = inParcel.readParcelable(IntentSender.class.getClassLoader());
                Ze.j(readParcelable);
                return new SenderRequest((IntentSender) readParcelable, (Intent) inParcel.readParcelable(Intent.class.getClassLoader()), inParcel.readInt(), inParcel.readInt());
            case 17:
                return new MediaBrowserCompat$MediaItem(inParcel);
            case 18:
                // The platform creator decodes the framework's own layout. Its result is then
                // converted field by field into the compat type.
                Object platformDescription = MediaDescription.CREATOR.createFromParcel(inParcel);
                MediaDescriptionCompat descriptionCompat = null;
                if (platformDescription != null) {
                    MediaDescription description = (MediaDescription) platformDescription;
                    String mediaId = description.getMediaId();
                    CharSequence title = description.getTitle();
                    CharSequence subtitle = description.getSubtitle();
                    CharSequence descriptionText = description.getDescription();
                    Bitmap iconBitmap = description.getIconBitmap();
                    Uri iconUri = description.getIconUri();
                    Bundle descriptionExtras = description.getExtras();
                    Uri mediaUri;
                    if (descriptionExtras != null) {
                        // Setting the class loader before getParcelable makes the bundle unparcel
                        // its stored values with that loader.
                        descriptionExtras.setClassLoader(MediaBundleHelper.class.getClassLoader());
                        mediaUri = (Uri) descriptionExtras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                    } else {
                        mediaUri = null;
                    }
                    // Only the extras that carried a MEDIA_URI entry are rewritten; otherwise the
                    // bundle is passed through unchanged.
                    if (mediaUri != null) {
                        // The extras only carried the media URI and the null-bundle marker.
                        if (descriptionExtras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                                && descriptionExtras.size() == 2) {
                            // For example, a bundle holding just MEDIA_URI and NULL_BUNDLE_FLAG
                            // has size 2, so the compat description gets null extras instead of an
                            // empty bundle.
                            descriptionExtras = null;
                        } else {
                            // For example, extras holding MEDIA_URI plus one other key lose the
                            // MEDIA_URI key (and NULL_BUNDLE_FLAG, if present), leaving only that
                            // other key for the caller.
                            descriptionExtras.remove("android.support.v4.media.description.MEDIA_URI");
                            descriptionExtras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                        }
                    }
                    // A URI stored in the extras takes priority over the one the platform
                    // description reports directly.
                    Uri uri = mediaUri == null ? description.getMediaUri() : mediaUri;
                    descriptionCompat = new MediaDescriptionCompat(mediaId, title, subtitle, descriptionText, iconBitmap, iconUri,
                            descriptionExtras, uri);
                    // The decoded platform object is kept on the compat instance alongside the
                    // converted fields.
                    descriptionCompat.i = platformDescription;
                }
                // This stays null only when the platform creator itself returned null.
                return descriptionCompat;
            case 19:
                MediaMetadataCompat mediaMetadataCompat = new MediaMetadataCompat(inParcel);
                return mediaMetadataCompat;
            case 20:
                return new MediaSessionCompat$QueueItem(inParcel);
            case 21:
                MediaSessionCompat$ResultReceiverWrapper mediaSessionCompat$ResultReceiverWrapper = new MediaSessionCompat$ResultReceiverWrapper();
                // The wrapper's single field is filled through the framework ResultReceiver
                // creator, which consumes that receiver's parcel data.
                mediaSessionCompat$ResultReceiverWrapper.a = ResultReceiver.CREATOR.createFromParcel(inParcel);
                return mediaSessionCompat$ResultReceiverWrapper;
            case 22:
                // Passing a null loader to readParcelable makes the parcel use its default class
                // loader for the token's inner object.
                MediaSessionCompat$Token mediaSessionCompat$Token = new MediaSessionCompat$Token(inParcel.readParcelable(null));
                return mediaSessionCompat$Token;
            case 23:
                IndexedState indexedState = new IndexedState(inParcel);
                // The index is read after the constructor has consumed its own portion of the
                // parcel, so it must be written last.
                indexedState.index = inParcel.readInt();
                return indexedState;
            case 24:
                return new ParcelImpl(inParcel);
            case 25:
                ParcelableVolumeInfo parcelableVolumeInfo = new ParcelableVolumeInfo();
                // The fields are read in the order a, c, d, e, b rather than alphabetically, so
                // the writer must emit these five ints in exactly this order.
                parcelableVolumeInfo.a = inParcel.readInt();
                parcelableVolumeInfo.c = inParcel.readInt();
                parcelableVolumeInfo.d = inParcel.readInt();
                parcelableVolumeInfo.e = inParcel.readInt();
                parcelableVolumeInfo.b = inParcel.readInt();
                return parcelableVolumeInfo;
            case 26:
                // The name string is read first, followed by an optional bundle.
                ServiceConfig serviceConfig = new ServiceConfig();
                serviceConfig.name = inParcel.readString();
                serviceConfig.extras = inParcel.readBundle();
                return serviceConfig;
            case 27:
                inParcel.readParcelable(ControlType.class.getClassLoader());
                return new ControlStateRecord(inParcel);
            case 28:
                return new PlaybackStateCompat(inParcel);
            // This branch handles any code outside 0 to 28, reading three strings in order.
            default:
                TextTriple textTriple = new TextTriple();
                textTriple.first = inParcel.readString();
                textTriple.second = inParcel.readString();
                textTriple.third = inParcel.readString();
                return textTriple;
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new O0[size];
            case 1:
                return new CardData[size];
            case 2:
                return new ControlState[size];
            case 3:
                return new ControlStateEntry[size];
            case 4:
                return new FlagState[size];
            case 5:
                return new ChatOptions[size];
            case 6:
                return new ChatSettings[size];
            case 7:
                return new androidx.fragment.app.b[size];
            case 8:
                return new StackEntryState[size];
            case 9:
                return new CardInfo[size];
            case 10:
                return new CompositeItem[size];
            case 11:
                return new ContactRecord[size];
            case 12:
                return new PairParcel[size];
            case 13:
                return new yc[size];
            case 14:
                return new androidx.fragment.app.y[size];
            case 15:
                return new LabeledBundle[size];
            case 16:
                return new SenderRequest[size];
            case 17:
                return new MediaBrowserCompat$MediaItem[size];
            case 18:
                return new MediaDescriptionCompat[size];
            case 19:
                return new MediaMetadataCompat[size];
            case 20:
                return new MediaSessionCompat$QueueItem[size];
            case 21:
                return new MediaSessionCompat$ResultReceiverWrapper[size];
            case 22:
                return new MediaSessionCompat$Token[size];
            case 23:
                return new IndexedState[size];
            case 24:
                return new ParcelImpl[size];
            case 25:
                return new ParcelableVolumeInfo[size];
            case 26:
                return new ServiceConfig[size];
            case 27:
                return new ControlStateRecord[size];
            case 28:
                return new PlaybackStateCompat[size];
            // This mirrors the default branch of createFromParcel, so arrays always match the
            // element type that the same code produces.
            default:
                return new TextTriple[size];
        }
    }
}
