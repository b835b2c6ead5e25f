/*
 * Wraps a PkiLib handle to a SoftToken.Token and implements NativeKeyStore by resolving that
 * handle with PkiLib.get on every call. Login, locking, password expiry and change, aliases and
 * certificate storage are all delegated to the token. Certificates cross the boundary as
 * CertWrapper. Outgoing ones are registered with PkiLib.put and re-parsed as X.509 here, and
 * incoming ones are decoded into a wrapper whose handle is resolved back for the token.
 */
package ru.ixnovia.pki

import pkilib.PkiLib
import pkilib.SoftToken

import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.CertificateParsingException
import java.security.cert.X509Certificate
import kotlin.math.max
import ru.ixnovia.pki.crypto.CertWrapper

/**
 * nativePtr is the key passed to PkiLib.get to fetch the SoftToken.Token on each call.
 */
class TokenKeyStore private constructor(override val nativePtr: Long) : NativeKeyStore {

    init {
        // A zero handle is rejected at construction, so no method of this class passes 0 to
        // PkiLib.get.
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
        // The token reports unlock time in seconds, so multiplying by 1000 gives milliseconds; 90
        // becomes 90000.
        return nativeGetUnlockTime(nativePtr) * 1000
    }

    override fun isPasswordExpired(): Boolean {
        return nativeIsPasswordExpired(nativePtr)
    }

    override fun getPasswordChangeTimeMillis(): Long {
        // Converts seconds to milliseconds in the same way as getUnlockTimeMillis.
        return nativeGetPasswordChangeTime(nativePtr) * 1000
    }

    override fun changePassword(oldPassword: String, newPassword: String) {
        nativeChangePassword(nativePtr, oldPassword, newPassword)
    }

    override fun getRemainingLockTime(): Long {
        // Works in seconds, unlike getUnlockTimeMillis. Current epoch seconds are subtracted from
        // the unlock time and the result is clamped at 0. For example, an unlock time of 1000 at
        // now 940 gives 60, and at now 1010 gives 0.
        val unlockTimestamp = nativeGetUnlockTime(nativePtr)
        val now = System.currentTimeMillis() / 1000
        return max(unlockTimestamp - now, 0L)
    }

    override fun deleteCertificateWithPrivateKey(alias: String) {
        nativeDeleteCertificateWithPrivateKey(nativePtr, alias)
    }

    @Throws(CertificateException::class)
    override fun getCertificate(alias: String): X509Certificate? {
        // Returns null when the token has no certificate for the alias; otherwise the certificate
        // is registered with PkiLib.put and wrapped.
        val wrapper = nativeGetCertificate(nativePtr, alias)
        return wrapper?.let {
            // Re-parses the wrapper's encoded bytes with the platform X.509 factory, so callers
            // get a standard X509Certificate. Malformed bytes surface as CertificateException.
            val factory = CertificateFactory.getInstance("X.509")
            factory.generateCertificate(it.encoded.inputStream()) as X509Certificate
        }
    }

    override fun aliases(): Set<String> {
        // Filled through the helper; LinkedHashSet keeps the order of the token's aliases().
        val res = LinkedHashSet<String>()
        nativeAliases(nativePtr, res)
        return res
    }

    override fun containsAlias(alias: String): Boolean {
        return nativeContainsAlias(nativePtr, alias)
    }

    @Throws(CertificateEncodingException::class, CertificateParsingException::class)
    override fun importCertificate(cer: X509Certificate, alias: String): Boolean {
        // cer.encoded may throw CertificateEncodingException. The wrapper's nativePtr is later
        // resolved back to a certificate object by nativeImportCertificate.
        val wrapper = CertWrapper.decode(cer.encoded)
        return nativeImportCertificate(nativePtr, wrapper.nativePtr, alias)
    }

    private fun nativeLogin(ptr: Long, password: String): Boolean = PkiLib.get<SoftToken.Token>(ptr).login(password)
    private fun nativeLogout(ptr: Long) = PkiLib.get<SoftToken.Token>(ptr).logout()
    private fun nativeIsLoggedIn(ptr: Long): Boolean = PkiLib.get<SoftToken.Token>(ptr).loggedIn
    private fun nativeIsLocked(ptr: Long): Boolean = PkiLib.get<SoftToken.Token>(ptr).locked
    private fun nativeGetUnlockTime(ptr: Long): Long = PkiLib.get<SoftToken.Token>(ptr).unlockTime
    private fun nativeIsPasswordExpired(ptr: Long): Boolean = PkiLib.get<SoftToken.Token>(ptr).expired
    private fun nativeGetPasswordChangeTime(ptr: Long): Long = PkiLib.get<SoftToken.Token>(ptr).changeTime
    private fun nativeChangePassword(ptr: Long, oldPassword: String, newPassword: String) = PkiLib.get<SoftToken.Token>(ptr).changePassword(oldPassword, newPassword)

    private fun nativeDeleteCertificateWithPrivateKey(ptr: Long, alias: String) = PkiLib.get<SoftToken.Token>(ptr).delete(alias)
    /**
     * The token's certificate object is stored in PkiLib, and the returned handle backs the
     * CertWrapper.
     */
    private fun nativeGetCertificate(ptr: Long, alias: String): CertWrapper? = PkiLib.get<SoftToken.Token>(ptr).certificate(alias)?.let { CertWrapper(PkiLib.put(it)) }
    private fun nativeAliases(ptr: Long, res: MutableSet<String>) { res.addAll(PkiLib.get<SoftToken.Token>(ptr).aliases()) }
    /**
     * Membership is tested against the token's current aliases(), the same source that aliases
     * uses.
     */
    private fun nativeContainsAlias(ptr: Long, alias: String): Boolean = alias in PkiLib.get<SoftToken.Token>(ptr).aliases()
    /**
     * PkiLib.get(certPtr) turns the wrapper handle back into the object the token imports. Its
     * type is inferred from the parameter of importCertificate.
     */
    private fun nativeImportCertificate(ptr: Long, certPtr: Long, alias: String): Boolean = PkiLib.get<SoftToken.Token>(ptr).importCertificate(PkiLib.get(certPtr), alias)
}
