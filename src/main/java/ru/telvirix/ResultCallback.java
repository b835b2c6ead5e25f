package ru.telvirix;

import android.content.Context;
import android.os.Bundle;

import com.calriria.digital.R;

/** The app's Samsung Pay partner settings: service id spay_service_id, app-to-app service. */
public final class ResultCallback {
    private static ResultCallback instance;
    public final ServiceConfig config;

    private ResultCallback(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("PartnerServiceType", ServiceType.APP2APP.toString());
        config = new ServiceConfig(context.getString(R.string.spay_service_id), bundle);
    }

    /** Only the first caller's context is used. */
    public static synchronized ResultCallback from(Context context) {
        if (instance == null) {
            instance = new ResultCallback(context.getApplicationContext());
        }
        return instance;
    }
}
