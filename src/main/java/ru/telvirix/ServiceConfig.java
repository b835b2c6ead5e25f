package ru.telvirix;

import android.os.Bundle;

/** The partner's Samsung Pay service id and its data (PartnerServiceType, ...). */
public final class ServiceConfig {
    public final String serviceId;
    public final Bundle bundle;

    public ServiceConfig(String serviceId, Bundle bundle) {
        this.serviceId = serviceId;
        this.bundle = bundle;
    }
}
