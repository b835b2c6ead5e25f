package ru.ixnovia.pki

import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.CertificateParsingException
import java.security.cert.X509Certificate
import kotlin.math.max
import ru.ixnovia.pki.crypto.CertWrapper

class TokenKeyStore private constructor(override val nativePtr: Long) : NativeKeyStore {

    init {
        // Fails at construction, so no native method ever receives a zero handle.
        if (nativePtr == 0L) throw NullPointerException("native pointer is null")
    }

    override fun login(password: String): Boolean {
        return nativeLogin(nativePtr, password)
    }

    override fun logout() {
        nativeLogout(nativePtr)
    }

    override fun isLoggedIn(): Boolean {
        return nativeIsLoggedIn(nativePtr)
    }

    override fun isLocked(): Boolean {
        return nativeIsLocked(nativePtr)
    }

    override fun getUnlockTimeMillis(): Long {
        // The native time is in seconds; for example, 1700000000 seconds becomes 1700000000000
        // milliseconds.
        return nativeGetUnlockTime(nativePtr) * 1000
    }

    override fun isPasswordExpired(): Boolean {
        return nativeIsPasswordExpired(nativePtr)
    }

    override fun getPasswordChangeTimeMillis(): Long {
        // Converts native seconds to milliseconds, the same way as getUnlockTimeMillis.
        return nativeGetPasswordChangeTime(nativePtr) * 1000
    }

    override fun changePassword(oldPassword: String, newPassword: String) {
        nativeChangePassword(nativePtr, oldPassword, newPassword)
    }

    /**
     * Works in seconds, unlike getUnlockTimeMillis. With an unlock time of 1000 and now at 940, it
     * returns 60; once the unlock time has passed, it returns 0, never a negative value.
     */
    override fun getRemainingLockTime(): Long {
        val unlockTimestamp = nativeGetUnlockTime(nativePtr)
        val now = System.currentTimeMillis() / 1000
        return max(unlockTimestamp - now, 0L)
    }

    override fun deleteCertificateWithPrivateKey(alias: String) {
        nativeDeleteCertificateWithPrivateKey(nativePtr, alias)
    }

    @Throws(CertificateException::class)
    override fun getCertificate(alias: String): X509Certificate? {
        // A null wrapper means the alias has no certificate, and null is returned without touching
        // the factory.
        val wrapper = nativeGetCertificate(nativePtr, alias)
        return wrapper?.let {
            val factory = CertificateFactory.getInstance("X.509")
            // Re-parses the DER encoding into a JCA certificate; bytes the factory cannot parse
            // raise CertificateException.
            factory.generateCertificate(it.encoded.inputStream()) as X509Certificate
        }
    }

    override fun aliases(): Set<String> {
        // LinkedHashSet keeps aliases in the order the native code reports them.
        val res = LinkedHashSet<String>()
        nativeAliases(nativePtr, res)
        return res
    }

    override fun containsAlias(alias: String): Boolean {
        return nativeContainsAlias(nativePtr, alias)
    }

    @Throws(CertificateEncodingException::class, CertificateParsingException::class)
    override fun importCertificate(cer: X509Certificate, alias: String): Boolean {
        // Hands the certificate to native code through its DER encoding; reading encoded can throw
        // CertificateEncodingException.
        val wrapper = CertWrapper.decode(cer.encoded)
        return nativeImportCertificate(nativePtr, wrapper.nativePtr, alias)
    }

    private external fun nativeLogin(ptr: Long, password: String): Boolean
    private external fun nativeLogout(ptr: Long)
    private external fun nativeIsLoggedIn(ptr: Long): Boolean
    private external fun nativeIsLocked(ptr: Long): Boolean
    private external fun nativeGetUnlockTime(ptr: Long): Long
    private external fun nativeIsPasswordExpired(ptr: Long): Boolean
    private external fun nativeGetPasswordChangeTime(ptr: Long): Long
    private external fun nativeChangePassword(ptr: Long, oldPassword: String, newPassword: String)

    private external fun nativeDeleteCertificateWithPrivateKey(ptr: Long, alias: String)
    private external fun nativeGetCertificate(ptr: Long, alias: String): CertWrapper?
    private external fun nativeAliases(ptr: Long, res: MutableSet<String>)
    private external fun nativeContainsAlias(ptr: Long, alias: String): Boolean
    private external fun nativeImportCertificate(ptr: Long, certPtr: Long, alias: String): Boolean
}
