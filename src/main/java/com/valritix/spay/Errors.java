package com.valritix.spay;

import android.util.Log;
import android.util.SparseArray;

import com.samsung.android.sdk.samsungpay.v2.AppToAppConstants;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.WatchManager;
import com.samsung.android.sdk.samsungpay.v2.card.CardManager;
import com.samsung.android.sdk.samsungpay.v2.payment.MstManager;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class Errors {

  private static final String TAG = "Errors";

  private static Errors sInstance = null;

  private SparseArray<String> errorCodeMap = new SparseArray<>();
  private Map<String,Integer> errorCodeNames = new HashMap<>();

  /**
   * Order matters: when two classes define the same code value, the name from the later class
   * replaces the earlier one.
   */
  private Errors() {
    createErrorCodeMap(SpaySdk.class);
    createErrorCodeMap(PaymentManager.class);
    createErrorCodeMap(CardManager.class);
    createErrorCodeMap(AppToAppConstants.class);
    createErrorCodeMap(MstManager.class);
    createErrorCodeMap(WatchManager.class);
  }

  public static synchronized Errors getInstance() {
    if (sInstance == null) {
      sInstance = new Errors();
    }
    return sInstance;
  }

  // Collects the SDK's int constants named ERROR_* / SPAY_* via reflection
  private void createErrorCodeMap(Class clazz) {
    // Only fields declared on the class itself are seen; inherited constants are skipped.
    for (Field field : clazz.getDeclaredFields()) {
      String name = field.getName();
      if (field.getType() == int.class
        && (field.getName().startsWith("ERROR_") || field.getName().startsWith("SPAY_"))) {
        try {
          // A null receiver works only for static fields; an instance field throws, which is
          // logged and skipped.
          int value = field.getInt(null);
          errorCodeMap.put(value, name);
          errorCodeNames.put(name, value);
        } catch (Exception e) {
          Log.e(TAG, "createErrorCodeMap - e : " + e.getMessage());
        }
      }
    }
  }

  /**
   * Returns null for a code that no scanned constant defines.
   */
  public String getErrorCodeName(int code) {
    return errorCodeMap.get(code, null);
  }

}
