/*
 * Maps a protocol identifier to its HttpProtocol constant by exact, case-sensitive comparison,
 * checked in a fixed order from HTTP_1_0 to QUIC.
 */
package ru.telvirix;

import java.io.IOException;

public final class ProtocolParser {
	/**
	 * Returns the protocol whose identifier equals {@code protocol}.
	 *
	 * @throws IOException if no known protocol has that identifier
	 */
	public static HttpProtocol parseProtocol(String protocol) throws IOException {
		// A null argument throws NullPointerException here, before any match. An unmatched one
		// ends in the IOException below, whose message appends the input.
		if (protocol.equals(HttpProtocol.HTTP_1_0.protocol)) {
			return HttpProtocol.HTTP_1_0;
		} else if (protocol.equals(HttpProtocol.HTTP_1_1.protocol)) {
			return HttpProtocol.HTTP_1_1;
		} else if (protocol.equals(HttpProtocol.H2_PRIOR_KNOWLEDGE.protocol)) {
			return HttpProtocol.H2_PRIOR_KNOWLEDGE;
		} else if (protocol.equals(HttpProtocol.HTTP_2.protocol)) {
			return HttpProtocol.HTTP_2;
		} else if (protocol.equals(HttpProtocol.SPDY_3.protocol)) {
			return HttpProtocol.SPDY_3;
		} else if (protocol.equals(HttpProtocol.QUIC.protocol)) {
			return HttpProtocol.QUIC;
		}
		throw new IOException("Unexpected protocol: ".concat(protocol));
	}
}
