package pkilib

import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.EnumSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import org.bouncycastle.jce.provider.BouncyCastleProvider
import ru.ixnovia.pki.CustomSubject
import ru.ixnovia.pki.IntegrityCallback
import ru.ixnovia.pki.LockType
import ru.ixnovia.pki.SubjectAttributeType
import ru.ixnovia.pki.TrustEnvironmentCallback

/**
 * Stand-in for the app's native crypto libraries "pki" and "uprngm" (OpenSSL with the GOST
 * engine, a soft token, integrity control and a motion-seeded RNG), which are not in the sources.
 * The app's classes call it where they called the native layer; BouncyCastle does the
 * cryptography (GOST R 34.10-2012 keys, Streebog, CMS), and what the native layer kept in its own
 * memory is held here behind numeric handles, as native pointers were.
 */
object PkiLib {
    val bc = BouncyCastleProvider()
    private val handles = ConcurrentHashMap<Long, Any>()
    private val nextHandle = AtomicLong(1)

    /** Where setup put the library's files (integrity modules, tokens, certificate store). */
    lateinit var dir: File
    var productPath = ""

    /** The libraries are this object: nothing is loaded. */
    fun load(library: String) {
    }

    fun put(value: Any): Long {
        val handle = nextHandle.getAndIncrement()
        handles[handle] = value
        return handle
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(handle: Long): T = handles[handle] as? T ?: throw IllegalArgumentException("no object at $handle")

    fun free(handle: Long) {
        handles.remove(handle)
    }

    // Core

    /** The library's extension and subject restrictions, per client (false) and TLS (true) requests. */
    val extRestrictions = ConcurrentHashMap<Boolean, Map<String, Int>>()
    val subjectRestrictions = ConcurrentHashMap<Boolean, Map<String, SubjectAttributeType>>()

    fun setup(path: String) {
        dir = File(path)
        dir.mkdirs()
    }

    /** Nothing to free: each handle is freed by the object that holds it. */
    fun cleanCore() {
    }

    // Random numbers: the system's, stirred with the user's motion.

    val random: SecureRandom = SecureRandom()

    object Rng {
        const val EVENTS_NEEDED = 64
        private val pool = MessageDigest.getInstance("SHA-256")
        private var events = 0
        private var width = 0
        private var height = 0
        private var last: Pair<Int, Int>? = null

        @Synchronized
        fun isEntropyRequired(): Boolean = events < EVENTS_NEEDED

        @Synchronized
        fun getProgress(): Int = minOf(100, events * 100 / EVENTS_NEEDED)

        @Synchronized
        fun setMotionBounds(width: Int, height: Int) {
            this.width = width
            this.height = height
        }

        /** A point inside the bounds, other than the last one, adds to the pool. */
        @Synchronized
        fun addMotionEvent(x: Int, y: Int) {
            if (x < 0 || y < 0 || x >= width || y >= height || last == Pair(x, y)) return
            last = Pair(x, y)
            pool.update("$x:$y:${System.nanoTime()}".toByteArray())
            events++
            if (events == EVENTS_NEEDED) {
                random.setSeed((pool.clone() as MessageDigest).digest())
            }
        }
    }

    // Integrity control of the library's modules against their checksums (.prg.CRG holds the
    // SHA-256 of the .prg in hex), and trust in the environment it runs in.

    object Integrity {
        val MODULES = listOf("crypt_known_path", "soft_token", "openssl", "openssl_engines_gost", "uprng")
        private val trustFile get() = File(dir, "integrity/trusted_environment")

        /** Checks every module; false at the first one whose checksum differs. */
        fun checkModules(callback: IntegrityCallback): Boolean {
            for (module in MODULES) {
                val prg = File(dir, "integrity/$module.prg")
                val crg = File(dir, "integrity/$module.prg.CRG")
                val ok = prg.isFile && crg.isFile && crg.readText().trim().equals(sha256Hex(prg.readBytes()), ignoreCase = true)
                callback.onMessage("$module: " + if (ok) "OK" else "FAILED")
                if (!ok) return false
            }
            return true
        }

        fun initialize(callback: IntegrityCallback) {
            if (!checkModules(callback)) throw IllegalStateException("Integrity check failed")
        }

        fun lockStatus(): EnumSet<LockType> =
            if (trustFile.isFile && trustFile.readText() == environment()) EnumSet.noneOf(LockType::class.java)
            else EnumSet.of(LockType.ENV_CHECK)

        fun trustEnvironment(callback: TrustEnvironmentCallback?) {
            trustFile.parentFile?.mkdirs()
            trustFile.writeText(environment())
            callback?.onResult("environment trusted")
        }

        /** What the trust is bound to: the app's install path and the modules' checksums. */
        private fun environment(): String =
            productPath + "|" + MODULES.joinToString("|") { File(dir, "integrity/$it.prg.CRG").takeIf { f -> f.isFile }?.readText()?.trim() ?: "" }
    }

    // Registration of the installation with the bank's registration service.

    object Registration {
        private val file get() = File(dir, "registration.properties")

        private fun read(): java.util.Properties = java.util.Properties().apply {
            if (file.isFile) file.inputStream().use { load(it) }
        }

        private fun write(properties: java.util.Properties) {
            file.outputStream().use { properties.store(it, null) }
        }

        fun check(): Boolean = read().getProperty("regCode", "").isNotEmpty()

        fun setCode(code: String) {
            require(code.isNotBlank()) { "empty registration code" }
            write(read().apply { setProperty("regCode", code); setProperty("registered", System.currentTimeMillis().toString()) })
        }

        fun initialRequest(contract: String, phone: String, devId: String, shared: Boolean): String {
            write(read().apply { setProperty("serial", contract); setProperty("phone", phone); setProperty("devId", devId) })
            return form("serial" to contract, "phone" to phone, "devId" to devId, "useSmsCode" to shared.toString())
        }

        fun confirmRequest(code: String): String {
            val state = read()
            return form("serial" to state.getProperty("serial", ""), "devId" to state.getProperty("devId", ""), "smsCode" to code)
        }

        fun setInfo(serial: String, phone: String, smsCode: String, regCode: String, devId: String) {
            write(read().apply {
                setProperty("serial", serial); setProperty("phone", phone); setProperty("smsCode", smsCode); setProperty("devId", devId)
            })
            setCode(regCode)
        }

        /** A registration lasts a year from when its code was set, as dd:MM:yyyy. */
        fun expirationDate(): String {
            val since = read().getProperty("registered")?.toLong() ?: throw IllegalStateException("not registered")
            return java.text.SimpleDateFormat("dd:MM:yyyy").format(java.util.Date(since + 365L * 24 * 3600 * 1000))
        }

        private fun form(vararg fields: Pair<String, String>): String =
            fields.joinToString("&") { (k, v) -> k + "=" + java.net.URLEncoder.encode(v, "UTF-8") }
    }

    fun sha256Hex(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    /** Subjects the next requests add, per client (false) and TLS (true) requests. */
    val additionalSubjects = ConcurrentHashMap<Boolean, Array<CustomSubject>>()
}
