package ru.ixnovia.pki.crypto

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

import kotlin.jvm.JvmStatic

/**
 * Utility class to parse (ASN.1) UTC time and generalized time
 */
object DateParser {

    private const val GENERALIZED_LENGTH = 15
    private const val GENERALIZED_WITH_MS_LENGTH = 19
    private const val UTF_LENGTH = 13

    private const val GENERALIZED_FORMAT = "yyyyMMddHHmmss'Z'"
    private const val GENERALIZED_FORMAT_WITH_MS = "yyyyMMddHHmmss.SSS'Z'"
    private const val UTF_FORMAT = "yyMMddHHmmss'Z'"

    /**
     * Parses the given String argument for a UTC time or generalized time (dates) and returns a Date object
     * if parsing was successful, null otherwise.
     * The input string must conform to one of these formats:
     * 12 digits + "Z": UTC time,
     * 14 digits + "Z": generalized time,
     * 14 digits + "." + 3 digits + "Z": generalized time with milliseconds.
     */
    @JvmStatic
    @JvmName("parse")
    fun parse(time: String?): Date? {
        // Length picks the format: 13 for UTC time, 15 for generalized, 19 with milliseconds; null
        // or any other length gives null.
        return when (time?.length) {
            UTF_LENGTH -> parse(time, UTF_FORMAT)
            GENERALIZED_LENGTH -> parse(time, GENERALIZED_FORMAT)
            GENERALIZED_WITH_MS_LENGTH -> parse(time, GENERALIZED_FORMAT_WITH_MS)
            else -> null
        }
    }

    private fun parse(time: String?, format: String): Date? {

        val calendar = GregorianCalendar(TimeZone.getTimeZone("UTC"))
        // Two-digit years fall in 1950 to 2049: "500101000000Z" gives 1950, "491231235959Z" gives
        // 2049.
        calendar.set(1950, Calendar.JANUARY, 1, 0, 0, 0)
        calendar.set(Calendar.MILLISECOND, 0)


        // A new formatter is built per call, because SimpleDateFormat is not thread-safe.
        val dateFormat = SimpleDateFormat(format, Locale.US)
        dateFormat.set2DigitYearStart(calendar.time)
        // 'Z' is matched only as a literal, so the zone must be set here to read the digits as
        // UTC.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")

        try {
            // Content that does not match the format gives null instead of an exception.
            return dateFormat.parse(time)
        } catch (e: ParseException) {
            return null
        }
    }

    /**
     * Parses the given String argument for a generalized time (dates) and returns a Date object
     * if parsing was successful, null otherwise.
     * The input string must conform to one of these formats:
     * 14 digits + "Z": generalized time,
     * 14 digits + "." + 3 digits + "Z": generalized time with milliseconds.
     */
    @JvmStatic
    @JvmName("parseGeneralized")
    fun parseGeneralized(time: String?): Date? {
        return when (time?.length) {
            GENERALIZED_LENGTH -> parse(time, GENERALIZED_FORMAT)
            GENERALIZED_WITH_MS_LENGTH -> parse(time, GENERALIZED_FORMAT_WITH_MS)
            else -> null
        }
    }
}
