package ru.telvirix;

/** The SDK API level the app declares (its spay_sdk_api_level meta-data). */
public interface ApiLevelProvider {
    float apiLevel();
}
