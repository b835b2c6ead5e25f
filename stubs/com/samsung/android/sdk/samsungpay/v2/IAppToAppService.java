package com.samsung.android.sdk.samsungpay.v2;

import android.os.Bundle;
import android.os.IInterface;

import ru.telvirix.CardData;

/** Stand-in for the interface of Samsung Pay's AppToAppService (AIDL on a phone). */
public interface IAppToAppService extends IInterface {
    String DESCRIPTOR = "com.samsung.android.spay.sdk.v2.service.AppToAppService";

    void getAllCards(Bundle partner, Bundle filter, ICardCallback callback);

    void addCard(Bundle partner, CardData card, ICardCallback callback);
}
