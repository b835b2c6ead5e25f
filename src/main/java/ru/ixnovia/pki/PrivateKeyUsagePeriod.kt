/*
 * Holds an optional start and end date for private-key use, and either bound may be null.
 */
package ru.ixnovia.pki

import java.util.Date

data class PrivateKeyUsagePeriod(val notBefore: Date?, val notAfter: Date?)
