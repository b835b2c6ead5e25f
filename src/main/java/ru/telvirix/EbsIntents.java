package ru.telvirix;

import android.content.Intent;

/** The intent that asks the EBS app for a verification; it answers with the ebs.sdk.response.* extras. */
public final class EbsIntents {
    public static final String ACTION_VERIFICATION = EbsAppHelper.PACKAGE + ".action.VERIFICATION";

    private EbsIntents() {
    }

    public static Intent create(VerificationRequest request) {
        return new Intent(ACTION_VERIFICATION)
                .setPackage(EbsAppHelper.PACKAGE)
                .putExtra("ebs.sdk.request.infoSystem", request.infoSystem)
                .putExtra("ebs.sdk.request.adapterUri", request.adapterUri)
                .putExtra("ebs.sdk.request.sessionId", request.sessionId)
                .putExtra("ebs.sdk.request.dboKoUri", request.dboKoUri)
                .putExtra("ebs.sdk.request.dboKoPublicUri", request.dboKoPublicUri);
    }
}
