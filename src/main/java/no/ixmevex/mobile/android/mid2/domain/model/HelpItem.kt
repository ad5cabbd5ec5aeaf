/*
 * Holds one help article entry and makes it Parcelable as four strings written and read in a fixed
 * order.
 */
package no.ixmevex.mobile.android.mid2.domain.model

import android.os.Parcel
import android.os.Parcelable

data class HelpItem(
    val article_id: String,
    val article_title: String,
    val content_title: String,
    val content_body: String
) : Parcelable {

    /**
     * content_body is left out of the printed form.
     */
    override fun toString(): String {
        return "HelpItem(article_id='$article_id', article_title='$article_title', content_title='$content_title')"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel; changing one without the
     * other would swap fields on the receiving side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(article_id)
        dest.writeString(article_title)
        dest.writeString(content_title)
        dest.writeString(content_body)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HelpItem> {
            override fun createFromParcel(source: Parcel): HelpItem? =
                HelpItem(source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!)


            override fun newArray(size: Int): Array<HelpItem?> =
                arrayOfNulls(size)
        }
    }
}
