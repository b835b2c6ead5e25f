package com.elmetor.android.sdk

import android.app.ActivityManager
import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ActiveCall {

    fun start() {

        // The started flag makes repeat calls a no-op, so only one polling loop runs per SDK
        // instance.
        if (!WafSdk.instance.isActiveCallCheckStarted) {

            WafSdk.instance.setActiveCallCheckStarted()

            GlobalScope.launch{

                while (true) {

                    check()

                    // Polls every 20 seconds, so an ongoing call is reported again on each poll.
                    delay(20000)

                }

            }

        }

    }

    fun check() {

        try {

            val audioManager = WafSdk.instance.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            // Any other audio mode sends nothing.
            when (audioManager.mode) {

                AudioManager.MODE_IN_CALL -> send("in_call")

                AudioManager.MODE_IN_COMMUNICATION -> send("in_communication")

            }

        } catch (e: Exception) {

        }

    }

    private fun send(mode: String) {

        // Stays "UNKNOWN" if the lifecycle lookup throws, so the report is still sent.
        var state = "UNKNOWN"
        try {
            state = ProcessLifecycleOwner.get().lifecycle.currentState.name
        } catch (e: Exception) {

        }


        // Stays 0 if the memory-state query throws.
        var importance = 0
        try {
            val myProcess = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(myProcess)
            importance = myProcess.importance
        } catch (e: Exception) {

        }

        WafSdk.instance.sendActiveCall(state, importance, mode)

    }

}
