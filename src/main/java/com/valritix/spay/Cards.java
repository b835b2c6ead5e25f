package com.valritix.spay;

import android.content.Context;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.card.CardManager;

public class Cards {

  private CardManager cardManager;
  private static Cards instance = null;

  private Cards(Context context) {
    PartnerInfo partnerInfo = Partner.getInstance(context).getPartnerInfo();
    cardManager = new CardManager(context, partnerInfo);
  }

  /**
   * Only the first call's context builds the CardManager; later contexts are ignored. It shares
   * the single PartnerInfo held by Partner.
   */
  public static synchronized Cards getInstance(Context context) {
    if (Cards.instance == null) {
      Cards.instance = new Cards(context);
    }
    return Cards.instance;
  }

  public CardManager getCardManager() {
    return cardManager;
  }

}
