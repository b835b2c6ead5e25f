package ru.ixnovia.pki;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class CertTypeOrder {
	/** map from certificate store type to its order index, in iteration order */
	public static final java.util.Map<CertStore.Type, Integer> typeOrder;

	static {
		Pair[] pairs = new Pair[] {
				new Pair<>(CertStore.Type.TRUSTED_CA, 0),
				new Pair<>(CertStore.Type.UNTRUSTED_CA, 1),
				new Pair<>(CertStore.Type.OTHER, 2)
		};
		// Insertion order is kept, so iteration yields TRUSTED_CA, UNTRUSTED_CA, OTHER with
		// indices 0, 1, 2.
		LinkedHashMap map = new LinkedHashMap<>(MapsKt.mapCapacity(3));
		MapsKt.putAll(map, pairs);
		typeOrder = map;
	}

}
