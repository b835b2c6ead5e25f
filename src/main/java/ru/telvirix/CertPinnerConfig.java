package ru.telvirix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class CertPinnerConfig {

	/**
	 * Shared instance with no pins and a null extension.
	 */
	public static final CertPinnerConfig EMPTY = new CertPinnerConfig(CollectionExtensions.toSet(new ArrayList()), null);

	public final Set pins;
	public final or extension;

	public CertPinnerConfig(Set pins, or extension) {
		this.pins = pins;
		this.extension = extension;
	}

	/**
	 * An empty pin set returns at once without invoking function0.
	 */
	public final void checkPinnedHost(String hostname, Function0 function0) {
		Ze.m(hostname, "hostname");
		Iterator it = pins.iterator();
		if (!it.hasNext()) {
			return;
		}
		it.next().getClass();
		throw new ClassCastException();
	}

	@Override
	public final boolean equals(Object other) {
		if (other instanceof CertPinnerConfig) {
			CertPinnerConfig config = (CertPinnerConfig) other;
			if (Ze.d(config.pins, pins) && Ze.d(config.extension, extension)) {
				return true;
			}
		}
		return false;
	}

	public final int hashCode() {
		// A null extension adds 0; for example, empty pins (set hash 0) give (0 + 1517) * 41 =
		// 62197.
		return (this.pins.hashCode() + 1517) * 41 + (extension != null ? extension.hashCode() : 0);
	}
}
