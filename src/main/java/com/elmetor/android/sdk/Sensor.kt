package com.elmetor.android.sdk

import android.content.Context
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.elmetor.android.sdk.models.SessionTemplateCommon
import com.elmetor.android.sdk.models.sensor.SensorEventStorage
import java.util.Timer
import java.util.TimerTask

class Sensor {

    private val listener = object : SensorEventListener {

        override fun onSensorChanged(event: SensorEvent) {

            val sensorName = event.sensor.stringType

            // Each sensor type string gets its own list of readings, created on its first event.
            if (!eventStorage.sensors.containsKey(sensorName)) {

                eventStorage.sensors[sensorName!!] = arrayListOf()

            }

            // Round values
            val values = event.values.copyOf()
            for (i in values.indices) {
                // Rounds to two decimals, e.g. 9.80665 becomes 980.665, then 981, then 9.81; rint
                // sends exact halves to the even neighbour.
                values[i] = Math.rint((values[i] * 100.0f).toDouble()).toFloat() / 100.0f
            }

            eventStorage.sensors.get(sensorName)!!.add(values)

        }

        override fun onAccuracyChanged(sensor: android.hardware.Sensor, accuracy: Int) {

        }

    }

    companion object {

        /**
         * Kept in the companion object, so every Sensor instance writes into this one storage.
         */
        internal val eventStorage: SensorEventStorage = SensorEventStorage()

    }

    private lateinit var sensorManager: SensorManager

    private fun sendEventStorage() {

        val requestTemplate: SessionTemplateCommon = WafSdk.instance.requestCommonTemplate

        requestTemplate.data.collect_type = "sensor"

        requestTemplate.data.content = eventStorage

        WafSdk.instance.sendCommonRequest(requestTemplate)

    }

    fun start() {

        sensorManager = (WafSdk.instance.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)

        val sensors: List<android.hardware.Sensor>? = sensorManager.getSensorList(android.hardware.Sensor.TYPE_ALL)

        if (sensors != null && sensors.size > 0) {

            for (sensor in sensors) {

                // A failure on one sensor skips only that sensor.
                try {

                    // Every sensor is listed with name and vendor, including types not in the
                    // sampled list below.
                    eventStorage.sensorList[sensor.getStringType()] =  mutableMapOf("name" to sensor.name , "vendor" to sensor.vendor)

                    if (arrayListOf(android.hardware.Sensor.TYPE_ACCELEROMETER, android.hardware.Sensor.TYPE_MAGNETIC_FIELD, android.hardware.Sensor.TYPE_GYROSCOPE, android.hardware.Sensor.TYPE_AMBIENT_TEMPERATURE, android.hardware.Sensor.TYPE_GRAVITY, android.hardware.Sensor.TYPE_LIGHT, android.hardware.Sensor.TYPE_PRESSURE, android.hardware.Sensor.TYPE_PROXIMITY, android.hardware.Sensor.TYPE_RELATIVE_HUMIDITY).indexOf(sensor.getType()) != -1) {

                        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)

                    }

                } catch (e: Exception) {

                }

            }

        }

        // Sampling lasts 2 seconds; unregistering first stops new readings being added while the
        // storage is sent.
        Timer().schedule(object : TimerTask() {

            override fun run() {

                stop()

                sendEventStorage()

            }

        }, 2000)

    }

    private fun stop() {

        try {

            sensorManager.unregisterListener(listener)

        } catch (e: Exception) {

        }

    }

}
