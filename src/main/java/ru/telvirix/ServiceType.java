/*
 * Service types a partner may configure; the "PartnerServiceType" string must equal one constant's
 * name.
 */
package ru.telvirix;

public enum ServiceType {
    INAPP_PAYMENT,
    APP2APP,
    WEB_PAYMENT,
    W3C,
    MOBILEWEB_PAYMENT,
    INTERNAL_APK,
}
