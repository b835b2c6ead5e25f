/*
 * Implements Registration by handing every call to PkiLib.Registration. The device's ANDROID_ID is
 * added to the calls that build the initial request and store registration info. Private native*
 * wrappers sit in front of PkiLib for the initial request, registration info and expiry date,
 * while check, setCode and confirmRequest are called directly. The expiry date arrives from PkiLib
 * as a string and is parsed into a Date here.
 */
package ru.ixnovia.pki

import pkilib.PkiLib

import android.content.Context
import android.provider.Settings
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * devId is read once, at construction. If Settings.Secure returns null, the literal "devId" is
 * sent to PkiLib in its place.
 */
internal class RegistrationImpl(context: Context) : Registration {

    /**
     * Идентификатор устройства.
     */
    private val devId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "devId"

    @Deprecated("")
    override fun createInitialRequest(serial: String, phone: String): String {
        // Passes true as the flag, so it behaves like createInitalRequestEx(serial, phone, true).
        return nativeCreateInitialRequestEx(serial, phone, devId, true)
    }

    override fun createInitalRequestEx(serial: String, phone: String, flag: Boolean): String {
        return nativeCreateInitialRequestEx(serial, phone, devId, flag)
    }


    /**
     * Задаёт регистрационные данные
     */
    override fun setRegistrationInfo(serial: String, phone: String, smsCode: String, regCode: String) {
        // devId goes last, after regCode, matching the parameter order of
        // nativeSetRegistrationInfo.
        nativeSetRegistrationInfo(serial, phone, smsCode, regCode, this.devId)
    }

    override fun checkRegistration(): Boolean = PkiLib.Registration.check()

    override fun setRegistrationCode(code: String) = PkiLib.Registration.setCode(code)

    @Throws(ParseException::class)
    override fun getRegExpirationDate(): Date {
        // The native string is expected as day, month and four-digit year separated by colons. It
        // is parsed with the default locale and time zone, and text that does not match the
        // pattern throws ParseException.
        val date = SimpleDateFormat("dd:MM:yyyy").parse(nativeGetRegExpirationDate())
        // If parse yields null, require throws IllegalArgumentException rather than
        // ParseException.
        require(date != null)
        return date
    }

    override fun createConfirmRequest(code: String): String = PkiLib.Registration.confirmRequest(code)


    //
    //      Внутренние JNI-методы
    //  ============================

    /**
     * Возвращает строку начального запроса
     */
    private fun nativeCreateInitialRequestEx(
        contract: String,
        phone: String,
        devId: String,
        shared: Boolean
    ): String = PkiLib.Registration.initialRequest(contract, phone, devId, shared)

    /**
     * Задаёт регистрационные данные
     */
    private fun nativeSetRegistrationInfo(
        serial: String,
        phone: String,
        smsCode: String,
        regCode: String,
        devId: String
    ) = PkiLib.Registration.setInfo(serial, phone, smsCode, regCode, devId)

    /**
     * Returns the unparsed date string that getRegExpirationDate converts.
     */
    private fun nativeGetRegExpirationDate(): String = PkiLib.Registration.expirationDate()
}
