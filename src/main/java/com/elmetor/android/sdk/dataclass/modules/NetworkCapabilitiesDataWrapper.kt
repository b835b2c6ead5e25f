package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint

import java.util.ArrayList

import kotlinx.serialization.Serializable

/**
 * Класс, хранящий информацию о всех возможных сетях
 * @property all список всех сетей и установленных по ним подключений с их параметрами
 * @property active активное подключение
 */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class NetworkCapabilitiesDataWrapper(
    /**
     * Список ВСЕХ подключений
     */
    var all: ArrayList<NetworkCapabilitiesData>,
    /**
     * Активное подключение
     */
    var active: NetworkCapabilitiesData
)
