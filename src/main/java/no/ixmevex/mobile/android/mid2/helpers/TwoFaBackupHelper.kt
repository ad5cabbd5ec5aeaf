/*
 * Writes a list of TwoFaToken values to a password-protected, AES-256 encrypted zip in the app's
 * files directory, and reads them back from a content Uri. Both functions run on the IO dispatcher
 * and catch every Throwable into Either.Failure. Each then overwrites the password array and maps
 * zip exceptions to the domain error types. Export writes one DATA_FILENAME entry holding a JSON
 * array of token URI strings. Import requires that name on the first entry and parses each element
 * back into a token.
 */
package no.ixmevex.mobile.android.mid2.helpers

import android.content.Context
import android.net.Uri
import com.elvishew.xlog.XLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.io.inputstream.ZipInputStream
import net.lingala.zip4j.io.outputstream.ZipOutputStream
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.EncryptionMethod
import no.ixmevex.mobile.android.mid2.domain.model.BackupFileExportError
import no.ixmevex.mobile.android.mid2.domain.model.BackupFileImportError
import no.ixmevex.mobile.android.mid2.domain.model.BackupFileWrongPassword
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import org.json.JSONArray
import java.io.File
import java.io.FileOutputStream

suspend fun backupTwoFA(
    context: Context,
    password: CharArray,
    twoFaTokenList: List<TwoFaToken>
): Either<Throwable, File> = withContext(Dispatchers.IO) {
    XLog.d(context.getLog("backupTwoFA"))

    val result: Either<Throwable, File> = try {
        val backupFilePath = File(context.filesDir.absolutePath, "export")
        backupFilePath.mkdirs()

        // Any earlier backup is deleted first, and the stream below opens with append false, so
        // each export replaces the previous file.
        val backupFile = File(backupFilePath, FILENAME).also(File::delete)

        // AES-256 encrypted zip holding a single JSON entry
        ZipOutputStream(FileOutputStream(backupFile, false), password).use { zipOutput ->
            zipOutput.putNextEntry(ZipParameters().apply {
                isEncryptFiles = true
                encryptionMethod = EncryptionMethod.AES
                aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256
                fileNameInZip = DATA_FILENAME
            })

            // Each token is stored as its URI string, so a list of two tokens becomes a
            // two-element JSON array of strings.
            val data = JSONArray(twoFaTokenList.map { it.toUri().toString() }).toString()
            zipOutput.write(data.toByteArray())
            zipOutput.closeEntry()
        }

        Either.Success(backupFile)
    } catch (e: Throwable) {
        Either.Failure(e)
    }

    // This runs after the try/catch, so the password is blanked on success and failure alike, and
    // the caller's array is unusable afterwards.
    password.fill(' ')

    when (result) {
        is Either.Failure -> {
            val exception = result.exception
            XLog.e(context.getLog("backupTwoFA"), exception)

            // Only a ZipException is wrapped, as BackupFileExportError with its message or
            // "Unspecified". Any other throwable is returned unchanged.
            Either.Failure(
                when (exception) {
                    is ZipException -> BackupFileExportError(exception.message ?: ERROR_UNSPECIFIED, exception)
                    else -> exception
                }
            )
        }
        is Either.Success -> result
    }
}

suspend fun getTwoFAFromBackup(
    context: Context,
    backupFileUri: Uri,
    password: CharArray
) : Either<Throwable, List<TwoFaToken>> = withContext(Dispatchers.IO) {
    XLog.d(context.getLog("getTwoFAFromBackup", backupFileUri.toString()))

    val result: Either<Throwable, List<TwoFaToken>> = try {
        val data = ZipInputStream(
            context.contentResolver.openInputStream(backupFileUri), password
        ).use { zipInput ->
            val zipEntry = zipInput.nextEntry ?: throw BackupFileImportError("Empty backup")
            if (DATA_FILENAME != zipEntry.fileName)
                throw BackupFileImportError("Unexpected backup file: ${zipEntry.fileName}")

            // The bytes are decrypted with the given password while they are read. A wrong
            // password therefore surfaces as a ZipException from this block and is mapped further
            // down.
            zipInput.readBytes().decodeToString()
        }

        // Any failure here, whether malformed JSON or an element TwoFaToken cannot parse, is
        // logged and then rethrown as BackupFileImportError("Bad JSON"). The outer catch turns
        // that into a Failure.
        val tokens = runCatching {
            val jsonArray = JSONArray(data)
            List(jsonArray.length()) { index ->
                TwoFaToken.parseUriString(jsonArray.get(index).toString())
            }.filter {
                // Tokens for which isNotEmpty is false are dropped, so the list can be shorter
                // than the JSON array.
                it.isNotEmpty()
            }
        }.getOrElse {
            XLog.e(context.getLog("getTwoFAFromBackup"), it)
            throw BackupFileImportError("Bad JSON")
        }

        Either.Success(tokens)
    } catch (e: Throwable) {
        Either.Failure(e)
    }

    password.fill(' ')

    when (result) {
        is Either.Failure -> {
            val exception = result.exception
            XLog.e(context.getLog("getTwoFAFromBackup"), exception)

            Either.Failure(
                when (exception) {
                    is ZipException -> when (exception.type) {
                        // WRONG_PASSWORD becomes the BackupFileWrongPassword value. Every other
                        // ZipException type becomes BackupFileImportError, carrying the message or
                        // "Unspecified".
                        ZipException.Type.WRONG_PASSWORD -> BackupFileWrongPassword
                        else -> BackupFileImportError(exception.message ?: ERROR_UNSPECIFIED, exception)
                    }

                    else -> exception
                }
            )
        }
        is Either.Success -> result
    }
}

/**
 * Name of the export file inside filesDir/export. It is overwritten on each export.
 */
private const val FILENAME = "ixmevex_id_2fa.backup"
private const val DATA_FILENAME = "data.json"
private const val ERROR_UNSPECIFIED = "Unspecified"
