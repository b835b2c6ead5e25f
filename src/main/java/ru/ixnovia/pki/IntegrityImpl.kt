package ru.ixnovia.pki

import pkilib.PkiLib

import java.util.EnumSet

object IntegrityImpl : Integrity {

	override fun trustEnvironment(callback: TrustEnvironmentCallback?) {
		if (callback != null) {
			trustEnvironmentWithCallback(callback)
		} else {
			trustEnvironment()
		}
	}

	private fun trustEnvironment() = PkiLib.Integrity.trustEnvironment(null)
	private fun trustEnvironmentWithCallback(callback: TrustEnvironmentCallback) = PkiLib.Integrity.trustEnvironment(callback)
	private fun initializeNative(callback: IntegrityCallback) = PkiLib.Integrity.initialize(callback)
	override fun normativeControl(callback: IntegrityCallback): Boolean = PkiLib.Integrity.checkModules(callback)
	override fun getLockStatus(): EnumSet<LockType> = PkiLib.Integrity.lockStatus()

	@Volatile var initializationDone = false
		private set
	private val initializationLock = Object()

	@Throws(LowEntropyException::class)
	override fun initialize(callback: IntegrityCallback) {
		// Fast path without the lock. The flag is checked again inside it, so native
		// initialization runs at most once.
		if (initializationDone) return
		synchronized(initializationLock) {
			if (!initializationDone) {
				// Throws before native code runs and leaves the flag false, so a later call can
				// retry.
				if(Uprng.isEntropyRequired()) throw LowEntropyException()
				initializeNative(callback)
				initializationDone = true
			}
		}
	}
}
