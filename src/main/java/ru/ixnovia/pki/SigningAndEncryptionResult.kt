/*
 * Pairs a signature byte array with an EncryptionResult, and overrides equals and hashCode so that
 * the array is compared by content.
 */
package ru.ixnovia.pki

/**
 * Результат для [Operations.signAndEncrypt]
 *
 * @property sign ЭЦП
 * @property encryptionResult результат шифрования
 */
data class SigningAndEncryptionResult(
    val sign: ByteArray,
    val encryptionResult: EncryptionResult
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SigningAndEncryptionResult

        // The generated equals of a data class would compare ByteArray by reference, so two
        // results with identical signature bytes would be unequal.
        if (!sign.contentEquals(other.sign)) return false
        if (encryptionResult != other.encryptionResult) return false

        return true
    }

    override fun hashCode(): Int {
        // Mirrors equals so that equal objects hash alike. With a content hash h for sign and a
        // hash r for encryptionResult, the value is 31*h + r.
        var result = sign.contentHashCode()
        result = 31 * result + encryptionResult.hashCode()
        return result
    }
}
