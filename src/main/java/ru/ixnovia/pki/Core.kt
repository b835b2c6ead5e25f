/*
 * Core is a singleton that loads the native libraries "uprngm" and "pki" when it is first touched,
 * then hands out PKI services behind two gates. setup(context) must run first: it copies the
 * per-ABI program files and their .CRG companions from assets into the app's files directory,
 * passes that directory and the APK's parent directory to PkiLib, and creates the environment and
 * registration objects. Operations, registration and cleanUp require
 * IntegrityImpl.initializationDone instead of the setup flag. The cert store, key-store manager
 * and socket factory are built lazily on first use and check neither flag.
 */
package ru.ixnovia.pki

import pkilib.CertStoreData
import pkilib.PkiLib
import pkilib.SoftToken

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.os.Build
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.net.ssl.SSLSocketFactory
import ru.telvirix.EnvironmentImpl
import ru.ixnovia.pki.crypto.OpenSSLContext

object Core {
  /**
   * Runs once, on first access to Core, and loads "uprngm" before "pki" in this order.
   */
  init {
    PkiLib.load("uprngm")
    PkiLib.load("pki")
  }

  private lateinit var registration: RegistrationImpl

  private val osslCertStoreDelegate = lazy {
    getCertStoreImp()
  }

  private val keyStoreManagerDelegate = lazy {
    getKeyStoresManagerImp()
  }

  /**
   * Operations wrap osslCertStore, so creating them first forces the cert store to be created as
   * well.
   */
  private val osslOperationsDelegate = lazy {
    OpenSslOperations(osslCertStore)
  }

  private fun setup(path: String) = PkiLib.setup(path)
  private fun cleanCore() = PkiLib.cleanCore()
  private fun setProductPath(path: String) { PkiLib.productPath = path }
  fun getCertStoreImp(): OpenSslCertStore = CertStoreData.certStore()
  fun getKeyStoresManagerImp(): SoftTokenKeyStoresManager = SoftToken.manager()
  private fun setExtRestrictions(
    restrictions: Map<String, Int>, isTls: Boolean
  ) { PkiLib.extRestrictions[isTls] = restrictions }

  private fun setSubjectRestrictions(
    restrictions: Map<String, SubjectAttributeType>, isTls: Boolean
  ) { PkiLib.subjectRestrictions[isTls] = restrictions }

  /**
   * Volatile, so the unlocked check in setup sees the true value written inside the lock.
   */
  @Volatile private var setupDone = false
  private lateinit var environment: EnvironmentImpl

  private val setupLock = Object()

  fun setup(context: Context) {
    if (setupDone) return
    synchronized(setupLock) {
      // The second check under the lock stops a thread that was waiting from copying files and
      // calling PkiLib.setup a second time.
      if (setupDone) return
      val path = "${context.filesDir.absolutePath}/$mainDir"
      File(path).mkdirs()
      copyPrgs(context, path)
      setup(path)
      setProductPath(getProductPath(context))
      environment = EnvironmentImpl(context.applicationContext)
      registration = RegistrationImpl(context.applicationContext)
      // Set last, so a caller only sees true once environment and registration are assigned.
      setupDone = true
    }
  }

  fun cleanUp() {
    if (!initializationDone)
      throw IllegalStateException("Initialization has not been done.")
    cleanCore()
  }

  fun getOperations(): Operations {
    if (!initializationDone)
      throw IllegalStateException("Initialization has not been done.")
    return osslOperations
  }

  fun getRng(): Rng {
    if (!setupDone) throw IllegalStateException("setup() must be called first()")
    return Uprng
  }

  fun getRegistration(): Registration {
    if (!initializationDone) throw IllegalStateException("Initialization has not been done.")
    return registration
  }

  fun getIntegrity(): Integrity {
    if (!setupDone) throw IllegalStateException("setup() must be called first()")
    return IntegrityImpl
  }

  fun getEnvironment(): Environment {
    if (!setupDone) throw IllegalStateException("setup() must be called first()")
    return environment
  }

  /**
   * Has no setup check, and the first call creates the store through CertStoreData.
   */
  fun getCertStore(): CertStore = osslCertStore

  fun getKeyStoresManager(): KeyStoresManager = keyStoreManager

  val initializationDone get() = IntegrityImpl.initializationDone

  private const val mainDir = "pki"

  private fun copyFile(assets: AssetManager, filename: String, dst: File) {
    // Uses the device's first supported ABI, so on a device listing arm64-v8a first, "uprng.prg"
    // is read from "cbdc_pki/arm64-v8a/uprng.prg".
    assets.open("cbdc_pki/"+Build.SUPPORTED_ABIS[0]+"/$filename").use { ins ->
      FileOutputStream(File(dst, filename)).use { out ->
        val buf = ByteArray(8192)
        var len = ins.read(buf)
        // read returns -1 only at the end of the stream, and any shorter count copies just that
        // many bytes.
        while (len >= 0) {
          out.write(buf, 0, len)
          len = ins.read(buf)
        }
      }
    }
  }

  private fun copyPrgAndCrg(assets: AssetManager, filename: String, dst: File) {
    copyFile(assets, "$filename.prg", dst)
    copyFile(assets, "$filename.prg.CRG", dst)
  }

  private fun copyPrgs(context: Context, mainDirPath: String) {
    val integrityPath = File(mainDirPath, "integrity/")
    integrityPath.mkdirs()
    // Each name gives two files, name.prg and name.prg.CRG, so these five names put ten files into
    // integrity/.
    val prgs = listOf(
      "crypt_known_path",
      "soft_token",
      "openssl",
      "openssl_engines_gost",
      "uprng")
    for (i in prgs) {
      copyPrgAndCrg(context.assets, i, integrityPath)
    }
  }

  private fun getProductPath(context: Context): String {
    val pm = context.packageManager
    val packageName = context.packageName
    val flags = 0
    val ai = try {
      pm.getApplicationInfo(packageName, flags)
    } catch (e: PackageManager.NameNotFoundException) {
      // A missing package is rethrown as IOException, which leaves setup before setupDone becomes
      // true.
      throw IOException("Unable to get package info: $e")
    }

    // каталог, в котором лежит APK
    var srcDir = File(ai.sourceDir).absolutePath
    // Cuts off the file name, so "/data/app/x/base.apk" becomes "/data/app/x", and a path without
    // a slash stays unchanged.
    val aPos = srcDir.lastIndexOf('/')
    if (aPos != -1) {
      srcDir = srcDir.substring(0, aPos)
    }

    return srcDir
  }

  fun getSSLSocketFactory(
    store: KeyStore?, alias: String?
  ): SSLSocketFactory {
    val context = OpenSSLContext(osslCertStore)
    // A client certificate is attached only when both store and alias are given, and the store
    // must be a NativeKeyStore, otherwise IllegalArgumentException is thrown.
    if (store != null && alias != null) {
      context.useClientCertificate((store as? NativeKeyStore
        ?: throw IllegalArgumentException()).nativePtr, alias)
    }
    return context.getSocketFactory()
  }

  val osslCertStore: OpenSslCertStore by osslCertStoreDelegate

  private val osslOperations: OpenSslOperations by osslOperationsDelegate

  private val keyStoreManager: SoftTokenKeyStoresManager by keyStoreManagerDelegate

  /**
   * Установка на клиентский сертификат ключа ограничения на наличие
   * конкретного OID Extended Key Usage или наличие заданного бита OID Key Usage
   *
   * @param restrictions список ограничений,
   * где пара ключ-значение OID-параметр_ограничения
   */
  fun setClientCertExtRestrictions(
    restrictions: Map<String, Int>) {
    // The key false selects the client-certificate entry of PkiLib.extRestrictions.
    setExtRestrictions(restrictions, false)
  }

  /**
   * Установка на клиентский сертификат субъектных ограничений
   */
  fun setClientCertSubjectRestrictions(
    restrictions: Map<String, SubjectAttributeType>) {
    setSubjectRestrictions(restrictions, false)
  }

  /**
   * Установка на TLS сертификат ключа ограничения на наличие
   * конкретного OID Extended Key Usage или наличие заданного бита OID Key Usage
   *
   * @param restrictions список ограничений,
   * где пара ключ-значение OID-параметр_ограничения
   */
  fun setTlsCertExtRestrictions(
    restrictions: Map<String, Int>) {
    // The key true selects the TLS entry of the same PkiLib map.
    setExtRestrictions(restrictions, true)
  }

  /**
   * Установка на TLS сертификат ключа субъектных ограничений
   */
  fun setTlsCertSubjectRestrictions(
    restrictions: Map<String, SubjectAttributeType>) {
    setSubjectRestrictions(restrictions, true)
  }
}
