/*
 * Converts between LocalDate and strings in the yyyy-MM-dd pattern.
 */
package jp.co.fenvelin.android.common.agreedialog

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * LocalDate ⇔ String 変換用のユーティリティ
 */
object LocalDateUtil {
    private const val DATE_FORMAT_PATTERN = "yyyy-MM-dd"
    val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern(DATE_FORMAT_PATTERN)

    fun LocalDate.localDateToString(): String = this.format(
        DateTimeFormatter.ofPattern(DATE_FORMAT_PATTERN)
    )

    fun stringToLocalDate(date: String): LocalDate? {
        // Blank input returns null without parsing. Text that does not match the pattern, such as
        // one using slashes, prints a stack trace and also returns null.
        if (date.isBlank()) return null

        return try {
            LocalDate.parse(date, formatter)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
