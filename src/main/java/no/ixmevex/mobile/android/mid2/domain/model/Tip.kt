/*
 * Holds a tip's display and ordering fields, and its text form shows only the id.
 */
package no.ixmevex.mobile.android.mid2.domain.model

data class Tip(
    val id: Int,
    val title: String,
    val body: String,
    val imgUrl: String,
    val hexColor: String,
    val hexColorDark: String,
    val url: String,
    val priority: Int,
    val type: String,
    val isHidden: Boolean,
) {

    /**
     * This replaces the data-class default, which would print every field.
     */
    override fun toString(): String {
        return "Tip(id=$id)"
    }
}
