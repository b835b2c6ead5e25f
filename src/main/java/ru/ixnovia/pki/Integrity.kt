package ru.ixnovia.pki

import java.util.EnumSet

/** Why the crypto modules are locked. */
enum class LockType {
    ENV_CHECK
}

/** Told the integrity check's log. */
fun interface IntegrityCallback {
    fun onMessage(message: String)
}

/** Told the outcome of trusting the environment. */
fun interface TrustEnvironmentCallback {
    fun onResult(message: String)
}

/** Integrity control of the crypto modules. */
interface Integrity {
    @Throws(LowEntropyException::class)
    fun initialize(callback: IntegrityCallback)
    fun getLockStatus(): EnumSet<LockType>
    fun normativeControl(callback: IntegrityCallback): Boolean
    fun trustEnvironment(callback: TrustEnvironmentCallback? = null)
}

/** The random-number generator's seeding by the user's motion. */
interface Rng {
    fun isEntropyRequired(): Boolean
    fun getProgress(): Int
    fun setMotionBounds(width: Int, height: Int)
    fun addMotionEvent(x: Int, y: Int)
}

/** The device as the crypto layer sees it. */
interface Environment {
    fun getFingerprint(): String
}
