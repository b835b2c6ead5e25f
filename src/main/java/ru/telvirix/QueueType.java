package ru.telvirix;

/** The chat's services, as the auth service lists them and the preferences keep their URLs. */
public enum QueueType {
    QUEUE("com.sdk.thrift.service.queue"),
    FILE("com.sdk.thrift.service.file"),
    DIALOG("com.sdk.thrift.service.dialog"),
    PRESENCE("com.sdk.thrift.service.presence"),
    VISITOR("com.sdk.thrift.service.visitor"),
    OFFLINE_VISITOR("com.sdk.thrift.offline.visitor"),
    OFFLINE_OPERATOR("com.sdk.thrift.offline.operator"),
    NOTIFICATION("com.sdk.thrift.service.notification");

    public final String preferenceKey;

    QueueType(String preferenceKey) {
        this.preferenceKey = preferenceKey;
    }
}
