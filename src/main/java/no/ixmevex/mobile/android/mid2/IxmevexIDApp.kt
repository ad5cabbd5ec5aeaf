package no.ixmevex.mobile.android.mid2

import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogItem
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.elvishew.xlog.flattener.ClassicFlattener
import com.elvishew.xlog.formatter.message.throwable.ThrowableFormatter
import com.elvishew.xlog.interceptor.AbstractFilterInterceptor
import com.elvishew.xlog.internal.util.StackTraceUtil
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import no.ixmevex.mobile.android.mid2.helpers.fileLoggingEnabled
import no.ixmevex.mobile.android.mid2.helpers.DateSuffixFileNameGenerator

open class IxmevexIDApp : BaseApp() {

    /**
     * The interceptor captures this value once, so a later change to the setting only applies
     * after the logger is initialised again.
     */
    override fun initLogger() {
        val fileLoggingEnabled = this.fileLoggingEnabled

        // Log files are kept in the app's cache folder
        val logDirectory: String = cacheDir.absolutePath + "/logs"
        // File names start with this instance's hashCode() as a prefix.
        val logFilePrefix: String = hashCode().toString()

        // VERBOSE lets every level through, so the interceptor alone decides what is written. The
        // clean strategy's 86400000 ms is 24 × 60 × 60 × 1000, one day.
        XLog.init(
            LogConfiguration.Builder()
                .logLevel(LogLevel.VERBOSE)                         // Specify log level, logs below this level won't be printed
                .tag("IDApp")                                       // Specify TAG
                .throwableFormatter(ThrowableFormatter { throwable ->
                    // Report every logged throwable to Crashlytics as well
                    Firebase.crashlytics.recordException(throwable)
                    // Reporting to Crashlytics is a side effect; the returned stack trace text is
                    // still what gets logged.
                    StackTraceUtil.getStackTraceString(throwable)
                })
                .addInterceptor(object : AbstractFilterInterceptor() {
                    // Drop log items while file logging is turned off
                    override fun reject(log: LogItem): Boolean = !fileLoggingEnabled
                })
                .build(),
            FilePrinter.Builder(logDirectory)
                .fileNameGenerator(DateSuffixFileNameGenerator(logFilePrefix))
                .cleanStrategy(FileLastModifiedCleanStrategy(86400000L))   // Remove log files older than one day
                .flattener(ClassicFlattener())
                .build()
        )
    }
}
