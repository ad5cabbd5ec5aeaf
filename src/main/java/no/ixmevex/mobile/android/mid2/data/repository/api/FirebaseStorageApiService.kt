/*
 * Looks up download URLs of images held in Firebase Storage by listing a folder and matching file
 * names without their extension. Results come back as Either, with any listing or URL failure as
 * Failure.
 */
package no.ixmevex.mobile.android.mid2.data.repository.api

import com.google.firebase.storage.FirebaseStorage
import java.time.LocalDate
import kotlinx.coroutines.tasks.await
import no.ixmevex.mobile.android.mid2.domain.model.HomeImageUrl
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaIssuerLogoUrl
import no.ixmevex.mobile.android.mid2.domain.utils.Either

/**
 * Images from Storage: `home_images/<month>_left.*` and `<month>_right.*` (month 1-12) for the
 * home screen, and `twofa_issuer_logos/<issuer>.*` for the 2FA issuers.
 */
class FirebaseStorageApiService {

    private val storage = FirebaseStorage.getInstance()

    /** This month's pair, or HomeImageUrl.EMPTY when the bucket has none for it. */
    suspend fun getHomeImageUrlFromServer(): Either<Throwable, HomeImageUrl> = try {
        // The month comes from the device's date: in March the names sought are "3_left" and
        // "3_right".
        val month = LocalDate.now().month
        val items = storage.reference.child("home_images").listAll().await().items
        // Matched on the name before the last dot, so any extension fits; a name with no dot is
        // compared whole.
        val left = items.firstOrNull { it.name.substringBeforeLast('.') == "${month.value}_left" }
        val right = items.firstOrNull { it.name.substringBeforeLast('.') == "${month.value}_right" }
        // Both images must exist; finding only one of them gives EMPTY.
        Either.Success(
            if (left != null && right != null) {
                HomeImageUrl(month, left.downloadUrl.await().toString(), right.downloadUrl.await().toString())
            } else {
                HomeImageUrl.EMPTY
            }
        )
    } catch (e: Exception) {
        Either.Failure(e)
    }

    suspend fun getTwoFaIssuerLogoUrlsFromServer(): Either<Throwable, List<TwoFaIssuerLogoUrl>> = try {
        val items = storage.reference.child("twofa_issuer_logos").listAll().await().items
        Either.Success(items.map {
            // Each URL is awaited in turn, and one failing lookup fails the whole list; the issuer
            // name is the file name without its extension.
            TwoFaIssuerLogoUrl(it.name.substringBeforeLast('.'), it.downloadUrl.await().toString())
        })
    } catch (e: Exception) {
        Either.Failure(e)
    }
}
