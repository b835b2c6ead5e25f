package ru.ixnovia.pki

import java.util.Date
import ru.ixnovia.pki.crypto.CertWrapper

/**
 * The signature check outcome; signer certificate and time may be null.
 */
internal data class InnerValidationResult(
	val valid: Boolean,
	val signerCer: CertWrapper?,
	val time: Date?
)
