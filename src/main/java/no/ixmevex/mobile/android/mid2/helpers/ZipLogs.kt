/*
 * Packs every regular file in the app's cache logs folder into one flat zip archive at a path the
 * caller gives, creating that path's folders and file when they are missing. Each log file is
 * streamed through a shared 8 KB buffer into its own entry, and missing folders or failed writes
 * raise IOException.
 */
package no.ixmevex.mobile.android.mid2.helpers

import android.content.Context

import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import kotlin.jvm.internal.Ref

/**
 * Zip log dir in the <paramref>cacheDir</paramref> to internal logs zip file
 * @throws IOException - if any error occurred when folder zipped
 */
@Throws(IOException::class)
internal fun zipLogs(context: Context, logsZipFile: Ref.ObjectRef<String>) {
    val logDir = context.cacheDir.absolutePath + "/logs"
    val logZip = logsZipFile.element

    val folder = File(logDir)
    if (!folder.exists() || !folder.isDirectory) {
        throw IOException("Folder $logDir does't exist or isn't a directory")
    }

    // A zip that already exists is reused, but outputStream truncates it, so its old entries are
    // lost.
    val zip = File(logZip)
    if (!zip.exists()) {
        val folderZip = zip.parentFile
        if (!folderZip.exists() && !folderZip.mkdirs()) {
            throw IOException("Zip folder ${folderZip.absolutePath} not created")
        }
        if (!zip.createNewFile()) {
            throw IOException("Zip file $logZip not created")
        }
    }

    val zos = ZipOutputStream(BufferedOutputStream(zip.outputStream()))
    try {
        val buffer = ByteArray(8 * 1024) // buffer size and block size is 8kb
        folder.list()
            .filterNot { it == "." || it == ".." }
            .map { File(folder, it) }
            .filter { it.isFile }
            .forEach { logFileSrc ->
                val input = logFileSrc.inputStream().buffered(buffer.size)
                try {
                    zos.putNextEntry(ZipEntry(logFileSrc.name))
                    var blockSize: Int
                    while (true) {
                        // read returns -1 at the end of the stream, and each pass copies up to
                        // 8192 bytes.
                        blockSize = input.read(buffer, 0, buffer.size)
                        if (blockSize == -1) break
                        zos.write(buffer, 0, blockSize)
                    }
                } finally {
                    try {
                        input.close()
                    } catch (e: IOException) {
                        // errors on close are ignored
                    }
                }
            }
        // Closing here lets failures while flushing and writing the zip's directory propagate,
        // while the close in finally only cleans up after an earlier error and swallows its own.
        zos.close()
    } finally {
        try {
            zos.close()
        } catch (e: IOException) {
            // errors on close are ignored
        }
    }
}
