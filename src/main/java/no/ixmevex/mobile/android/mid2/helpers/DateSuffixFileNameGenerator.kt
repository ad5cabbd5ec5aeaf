/*
 * Names each log file after the calendar day its timestamp falls on in the device's default time
 * zone, followed by a fixed suffix.
 */
package no.ixmevex.mobile.android.mid2.helpers

import com.elvishew.xlog.printer.file.naming.FileNameGenerator

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateSuffixFileNameGenerator(private val suffix: String) : FileNameGenerator {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
        timeZone = TimeZone.getDefault()
    }

    /**
     * Returning true lets the logging library ask for the name again, so output moves to a new
     * file when the day changes.
     */
    override fun isFileNameChangeable(): Boolean {
        return true
    }

    override fun generateFileName(logNumber: Int, timestamp: Long): String {
        val newFileStamp = dateFormat.format(Date(timestamp))
        return "$newFileStamp-$suffix.log"
    }
}
