package ru.ixnovia.pki

import java.security.cert.X509Certificate

/** A password-protected key container: its keys and certificates by alias. */
interface KeyStore {
    fun login(password: String): Boolean
    fun logout()
    fun isLoggedIn(): Boolean
    fun isLocked(): Boolean
    fun getUnlockTimeMillis(): Long
    fun isPasswordExpired(): Boolean
    fun getPasswordChangeTimeMillis(): Long
    fun changePassword(oldPassword: String, newPassword: String)

    /** Seconds until a locked container opens again, 0 when it is not locked. */
    fun getRemainingLockTime(): Long
    fun deleteCertificateWithPrivateKey(alias: String)
    fun getCertificate(alias: String): X509Certificate?
    fun aliases(): Set<String>
    fun containsAlias(alias: String): Boolean
    fun importCertificate(cer: X509Certificate, alias: String): Boolean
}

/** A key container held by the native layer. */
interface NativeKeyStore : KeyStore {
    val nativePtr: Long
}

/** The key containers on the phone, by id. */
interface KeyStoresManager {
    fun ids(): Set<Long>
    fun isKeyStoreExists(id: Long): Boolean
    fun createKeyStore(id: Long, password: String): KeyStore
    fun getKeyStore(id: Long): KeyStore
    fun deleteKeyStore(id: Long)
}
