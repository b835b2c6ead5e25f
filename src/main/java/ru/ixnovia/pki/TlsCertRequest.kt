package ru.ixnovia.pki

/**
 * Only snils is optional and defaults to null.
 */
data class TlsCertRequest(
    val intermediaryId: String,
    val commonName: String,
    val snils: String? = null
)
