package ru.telvirix

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest
import ru.ixnovia.pki.Environment

/** The device's fingerprint: a SHA-256 over its Android ID and build, in hex. */
class EnvironmentImpl(private val context: Context) : Environment {
    override fun getFingerprint(): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val device = listOf(androidId, Build.MANUFACTURER, Build.MODEL, Build.FINGERPRINT).joinToString("|")
        return MessageDigest.getInstance("SHA-256").digest(device.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
