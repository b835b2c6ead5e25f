/*
 * Result of Operations.verifySign: a validity flag, plus a signer certificate and a time that may
 * each be null.
 */
package ru.ixnovia.pki

import java.security.cert.X509Certificate
import java.util.Date

data class ValidationResult(
    val valid: Boolean,
    val signerCer: X509Certificate?,
    val time: Date?
)
