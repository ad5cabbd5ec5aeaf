/*
 * Reads tips and help texts for one language from the Firebase Realtime Database with one-time get
 * calls and maps each child snapshot field by field into domain models. Any failure of the read or
 * the mapping comes back as Either.Failure instead of being thrown.
 */
package no.ixmevex.mobile.android.mid2.data.repository.api

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.tasks.await
import no.ixmevex.mobile.android.mid2.domain.model.HelpGroup
import no.ixmevex.mobile.android.mid2.domain.model.HelpItem
import no.ixmevex.mobile.android.mid2.domain.model.Tip
import no.ixmevex.mobile.android.mid2.domain.utils.Either

/**
 * Tips and help articles from the Realtime Database, one node per language: `tips/<language>`
 * holds a list of tips, `help/<language>` holds the help groups by key, each a list of articles.
 */
class FirebaseDatabaseApiService {

    private val database = FirebaseDatabase.getInstance()

    suspend fun getTipsFromServer(language: String): Either<Throwable, List<Tip>> = try {
        // A one-time read, not a listener; the coroutine suspends until it completes.
        val snapshot = database.getReference("tips").child(language).get().await()
        Either.Success(snapshot.children.map { it.toTip() })
    } catch (e: Exception) {
        Either.Failure(e)
    }

    suspend fun getHelpFromServer(language: String): Either<Throwable, List<HelpGroup>> = try {
        val snapshot = database.getReference("help").child(language).get().await()
        // Each child under the language is one group: its key is the group name ("" when null) and
        // its children are the articles.
        Either.Success(snapshot.children.map { group ->
            HelpGroup(group.key ?: "", group.children.map { it.toHelpItem() })
        })
    } catch (e: Exception) {
        Either.Failure(e)
    }

    /**
     * Missing or non-string values become "", so no text field of a model is null.
     */
    private fun DataSnapshot.string(key: String) = child(key).getValue(String::class.java) ?: ""

    /**
     * Absent numbers fall back to id -1 and priority Int.MAX_VALUE; an absent is_hidden means the
     * tip is shown.
     */
    private fun DataSnapshot.toTip() = Tip(
        id = child("id").getValue(Int::class.javaObjectType) ?: -1,
        title = string("title"),
        body = string("body"),
        imgUrl = string("img_url"),
        hexColor = string("hex_color"),
        hexColorDark = string("hex_color_dark"),
        url = string("url"),
        priority = child("priority").getValue(Int::class.javaObjectType) ?: Int.MAX_VALUE,
        type = string("type"),
        isHidden = child("is_hidden").getValue(Boolean::class.javaObjectType) ?: false
    )

    private fun DataSnapshot.toHelpItem() =
        HelpItem(string("article_id"), string("article_title"), string("content_title"), string("content_body"))
}
