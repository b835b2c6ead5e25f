package pkilib

import java.io.File
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import java.util.Properties
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import ru.ixnovia.pki.ContainerBlockedException
import ru.ixnovia.pki.PasswordExpiredException
import ru.ixnovia.pki.PasswordIncorrectException
import ru.ixnovia.pki.SoftTokenKeyStoresManager
import ru.ixnovia.pki.TokenKeyStore

/**
 * The soft token of the native layer: password-protected key containers, one folder each under
 * tokens/. A container key (AES) encrypts the private keys; the password, through PBKDF2, wraps
 * the container key. Five wrong passwords in a row lock the container for 15 minutes; a password
 * is valid for a year.
 */
object SoftToken {
    const val MAX_FAILURES = 5
    const val LOCK_SECONDS = 15 * 60L
    const val PASSWORD_LIFETIME_SECONDS = 365 * 24 * 3600L
    private val b64 = Base64.getEncoder()
    private val unb64 = Base64.getDecoder()

    private val tokensDir get() = File(PkiLib.dir, "tokens")

    /** One Token per container, so every key store handle of it shares its login. */
    private val tokens = java.util.concurrent.ConcurrentHashMap<Long, Token>()

    /** The manager the app asks for its containers. */
    fun manager(): SoftTokenKeyStoresManager {
        val constructor = SoftTokenKeyStoresManager::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType)
        constructor.isAccessible = true
        return constructor.newInstance(PkiLib.put(this))
    }

    fun ids(into: MutableSet<Long>) {
        tokensDir.listFiles()?.mapNotNull { it.name.toLongOrNull() }?.sorted()?.forEach { into.add(it) }
    }

    fun exists(id: Long): Boolean = File(tokensDir, "$id/token.properties").isFile

    fun create(id: Long, password: String): TokenKeyStore {
        require(!exists(id)) { "key store $id exists" }
        requireStrong(password)
        val token = Token(id).also { tokens[id] = it }
        val containerKey = ByteArray(32).also { PkiLib.random.nextBytes(it) }
        token.props.setProperty("salt", b64.encodeToString(ByteArray(16).also { PkiLib.random.nextBytes(it) }))
        token.wrap(containerKey, password)
        token.props.setProperty("changeTime", now().toString())
        token.save()
        return keyStore(token)
    }

    fun get(id: Long): TokenKeyStore {
        require(exists(id)) { "no key store $id" }
        return keyStore(tokens.getOrPut(id) { Token(id) })
    }

    fun delete(id: Long) {
        tokens.remove(id)
        File(tokensDir, "$id").deleteRecursively()
    }

    private fun keyStore(token: Token): TokenKeyStore {
        val constructor = TokenKeyStore::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType)
        constructor.isAccessible = true
        return constructor.newInstance(PkiLib.put(token))
    }

    /** At least 8 characters, with a letter and a digit. */
    fun requireStrong(password: String) {
        require(password.length >= 8 && password.any { it.isLetter() } && password.any { it.isDigit() }) { "weak password" }
    }

    fun now() = System.currentTimeMillis() / 1000

    /** One container, as the app holds it: its stored state and, once logged in, its key. */
    class Token(val id: Long) {
        private val file = File(tokensDir, "$id/token.properties")
        val props = Properties().apply { if (file.isFile) file.inputStream().use { load(it) } }
        private var containerKey: ByteArray? = null

        fun save() {
            file.parentFile.mkdirs()
            file.outputStream().use { props.store(it, null) }
        }

        private fun passwordKey(password: String): ByteArray {
            val spec = PBEKeySpec(password.toCharArray(), unb64.decode(props.getProperty("salt")), 100_000, 256)
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
        }

        fun wrap(key: ByteArray, password: String) {
            props.setProperty("wrappedKey", b64.encodeToString(seal(passwordKey(password), key)))
        }

        private fun unwrap(password: String): ByteArray? =
            try {
                open(passwordKey(password), unb64.decode(props.getProperty("wrappedKey")))
            } catch (e: javax.crypto.AEADBadTagException) {
                null
            }

        val unlockTime get() = props.getProperty("unlockTime", "0").toLong()
        val changeTime get() = props.getProperty("changeTime", "0").toLong()
        val locked get() = unlockTime > now()
        val expired get() = now() - changeTime > PASSWORD_LIFETIME_SECONDS
        val loggedIn get() = containerKey != null

        /** The container key for this password; a wrong one counts towards the lock. */
        private fun checkPassword(password: String): ByteArray {
            if (locked) throw ContainerBlockedException("locked until $unlockTime")
            val key = unwrap(password)
            if (key == null) {
                val failures = props.getProperty("failures", "0").toInt() + 1
                props.setProperty("failures", failures.toString())
                if (failures >= MAX_FAILURES) {
                    props.setProperty("failures", "0")
                    props.setProperty("unlockTime", (now() + LOCK_SECONDS).toString())
                    save()
                    throw ContainerBlockedException("locked for $LOCK_SECONDS s")
                }
                save()
                throw PasswordIncorrectException()
            }
            props.setProperty("failures", "0")
            save()
            return key
        }

        fun login(password: String): Boolean {
            val key = checkPassword(password)
            if (expired) throw PasswordExpiredException()
            containerKey = key
            return true
        }

        fun logout() {
            containerKey = null
        }

        fun changePassword(old: String, new: String) {
            val key = checkPassword(old)
            requireStrong(new)
            wrap(key, new)
            props.setProperty("changeTime", now().toString())
            save()
        }

        private fun key(): ByteArray = containerKey ?: throw IllegalStateException("key store $id is not logged in")

        fun aliases(): List<String> = props.stringPropertyNames().filter { it.startsWith("cert.") }.map { it.removePrefix("cert.") }.sorted()

        fun certificate(alias: String): X509Certificate? =
            props.getProperty("cert.$alias")?.let { certificateOf(unb64.decode(it)) }

        fun privateKey(alias: String): PrivateKey? =
            props.getProperty("key.$alias")?.let { decodeKey(open(key(), unb64.decode(it))) }

        /** A key made for a request, kept until the certificate issued for it is imported. */
        fun putPendingKey(alias: String, key: PrivateKey) {
            props.setProperty("pending.$alias", b64.encodeToString(seal(key(), key.encoded)))
            save()
        }

        /** Binds the certificate to the key made for it under this alias; false when they differ. */
        fun importCertificate(cert: X509Certificate, alias: String): Boolean {
            val pending = props.getProperty("pending.$alias") ?: props.getProperty("key.$alias") ?: return false
            val key = decodeKey(open(key(), unb64.decode(pending)))
            if (!Cms.matches(key, cert)) return false
            props.setProperty("key.$alias", pending)
            props.remove("pending.$alias")
            props.setProperty("cert.$alias", b64.encodeToString(cert.encoded))
            save()
            return true
        }

        fun delete(alias: String) {
            props.remove("cert.$alias")
            props.remove("key.$alias")
            props.remove("pending.$alias")
            save()
        }

        private fun seal(key: ByteArray, data: ByteArray): ByteArray {
            val iv = ByteArray(12).also { PkiLib.random.nextBytes(it) }
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
            return iv + cipher.doFinal(data)
        }

        private fun open(key: ByteArray, sealed: ByteArray): ByteArray {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, sealed, 0, 12))
            return cipher.doFinal(sealed, 12, sealed.size - 12)
        }

        private fun decodeKey(pkcs8: ByteArray): PrivateKey =
            KeyFactory.getInstance("ECGOST3410-2012", PkiLib.bc).generatePrivate(PKCS8EncodedKeySpec(pkcs8))
    }

    fun certificateOf(der: ByteArray): X509Certificate =
        CertificateFactory.getInstance("X.509", PkiLib.bc).generateCertificate(der.inputStream()) as X509Certificate
}
