package ru.ixnovia.pki

import java.util.EnumSet

object IntegrityImpl : Integrity {

	override fun trustEnvironment(callback: TrustEnvironmentCallback?) {
		if (callback != null) {
			trustEnvironmentWithCallback(callback)
		} else {
			trustEnvironment()
		}
	}

	private external fun trustEnvironment()
	private external fun trustEnvironmentWithCallback(callback: TrustEnvironmentCallback)
	private external fun initializeNative(callback: IntegrityCallback)
	override external fun normativeControl(callback: IntegrityCallback): Boolean
	override external fun getLockStatus(): EnumSet<LockType>

	var initializationDone = false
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
