package ru.telvirix;

/** What the EBS app needs to verify a person for a bank session. */
public final class VerificationRequest {
    public final String infoSystem;
    public final String adapterUri;
    public final String sessionId;
    public final String dboKoUri;
    public final String dboKoPublicUri;

    public VerificationRequest(String infoSystem, String adapterUri, String sessionId, String dboKoUri, String dboKoPublicUri) {
        this.infoSystem = infoSystem;
        this.adapterUri = adapterUri;
        this.sessionId = sessionId;
        this.dboKoUri = dboKoUri;
        this.dboKoPublicUri = dboKoPublicUri;
    }
}
