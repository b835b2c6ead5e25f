/*
 * Declares the registration steps: building initial and confirmation request strings, storing
 * registration data and a code, checking registration and reading its expiry date.
 */
package ru.ixnovia.pki

import androidx.annotation.Keep
import java.text.ParseException
import java.util.Date

@Suppress("KDocUnresolvedReference")
interface Registration {
    @Deprecated("")
    fun createInitialRequest(serial: String, phone: String): String
    /**
     * createInitialRequest is this call with the flag fixed; RegistrationImpl passes true for it.
     */
    fun createInitalRequestEx(serial: String, phone: String, flag: Boolean): String
    fun setRegistrationInfo(serial: String, phone: String, smsCode: String, regCode: String)

    @Keep
    fun checkRegistration(): Boolean

    @Keep
    fun setRegistrationCode(code: String)

    /**
     * Метод для получения даты окончания действия файла регистрации
     */
    @Keep
    @Throws(ParseException::class)
    fun getRegExpirationDate(): Date

    @Keep
    fun createConfirmRequest(code: String): String
}
