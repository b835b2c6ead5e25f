package com.valritix.spay;

import android.content.Context;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;

public class Samsung {

  private SamsungPay samsungPay;
  private static Samsung instance = null;

  private Samsung(Context context) {
    PartnerInfo partnerInfo = Partner.getInstance(context).getPartnerInfo();
    samsungPay = new SamsungPay(context, partnerInfo);
  }

  /**
   * Only the first call's context builds the SamsungPay object; later contexts are ignored. It
   * uses the same PartnerInfo as Cards.
   */
  public static synchronized Samsung getInstance(Context context) {
    if (Samsung.instance == null) {
      Samsung.instance = new Samsung(context);
    }
    return Samsung.instance;
  }

  public SamsungPay getSamsungPay() {
    return samsungPay;
  }

}
