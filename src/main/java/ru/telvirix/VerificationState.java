package ru.telvirix;

/** How the EBS app ended a verification ("ebs.sdk.response.state" 0 to 3). */
public enum VerificationState {
    SUCCESS,
    FAILURE,
    CANCEL,
    REPEAT
}
