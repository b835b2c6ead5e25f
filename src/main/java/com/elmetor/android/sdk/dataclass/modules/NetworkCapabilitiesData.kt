package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint

import java.util.ArrayList

import kotlinx.serialization.Serializable

/**
 * Класс, хранящий информацию о определенном (_**_s_**_) подключении
 * @property c список кодов возможностей указанного подключения
 * @property t список кодов транспорта указанного подключения
 * @property s название указанного подключения
 */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class NetworkCapabilitiesData(
    /**
     * Список кодов возможностей указанного подключения
     */
    var c: ArrayList<Int> = arrayListOf(),
    /**
     * Список кодов транспорта указанного подключения
     */
    var t: ArrayList<Int> = arrayListOf(),
    /**
     * Название указанного подключения
     */
    var s: String = ""
)
