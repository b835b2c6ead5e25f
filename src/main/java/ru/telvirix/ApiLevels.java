package ru.telvirix;

import android.content.Context;

/** A service wrapper that knows the SDK's own API level. */
public class ApiLevels extends ServiceBase {
    public static final ApiLevel defaultLevel = ApiLevel.LEVEL_1_1;

    public ApiLevels(Context context, ServiceConfig config) {
        super(context, config);
    }
}
