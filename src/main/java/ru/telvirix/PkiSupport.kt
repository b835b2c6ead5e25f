package ru.telvirix

import org.apache.cordova.CallbackContext
import org.apache.cordova.PluginResult

/** Answers a boolean. */
fun CallbackContext.sendBoolean(value: Boolean) {
    sendPluginResult(PluginResult(PluginResult.Status.OK, value))
}

/**
 * A certificate or CRL, given as PEM or as bare Base64, as PEM with 64-character lines. Bare
 * Base64 is labelled X509 CRL when it parses as a CRL, else CERTIFICATE.
 */
fun formatPem(text: String): String {
    val trimmed = text.trim()
    val label = Regex("-----BEGIN ([A-Z0-9 ]+)-----").find(trimmed)?.groupValues?.get(1)
    val body = trimmed.replace(Regex("-----(BEGIN|END) [A-Z0-9 ]+-----"), "").replace(Regex("\\s"), "")
    val kind = label ?: if (isCrl(body)) "X509 CRL" else "CERTIFICATE"
    return "-----BEGIN $kind-----\n" + body.chunked(64).joinToString("\n") + "\n-----END $kind-----\n"
}

private fun isCrl(base64: String): Boolean = try {
    java.security.cert.CertificateFactory.getInstance("X.509")
        .generateCRL(java.util.Base64.getDecoder().decode(base64).inputStream())
    true
} catch (e: Exception) {
    false
}
