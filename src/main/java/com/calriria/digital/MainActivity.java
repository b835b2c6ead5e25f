package com.calriria.digital;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

/** The app's start: Cordova's activity showing the launch page of config.xml. */
public class MainActivity extends CordovaActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(launchUrl);
    }
}
