package com.valritix.spay;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

public class Partner {

  private PartnerInfo mPartnerInfo;
  private static Partner sInstance = null;

  private Partner(Context context) {
    // If the string resource spay_service_id is absent, getIdentifier returns 0 and getString
    // throws.
    int browsableBtnTextId = context.getResources().getIdentifier("spay_service_id", "string", context.getPackageName());
    String serviceId = context.getResources().getString(browsableBtnTextId);
    Bundle bundle = new Bundle();
    bundle.putString("PartnerServiceType", SpaySdk.ServiceType.APP2APP.toString());
    mPartnerInfo = new PartnerInfo(serviceId, bundle);
  }

  /**
   * Only the first call's context is used; Cards and Samsung both reuse this PartnerInfo.
   */
  public static synchronized Partner getInstance(Context context) {
    if (sInstance == null) {
      sInstance = new Partner(context);
    }
    return sInstance;
  }

  public PartnerInfo getPartnerInfo() {
    return mPartnerInfo;
  }

}
