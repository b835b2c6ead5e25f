package ru.telvirix;

/** Why a Samsung Pay request ended without the service's answer. */
public enum ResultCode {
    SERVICE_DISCONNECTED,
    PARTNER_INFO_INVALID,
    SPAY_VALIDITY_FAIL,
    REMOTE_EXCEPTION,
    NAME_NOT_FOUND_EXCEPTION
}
