/*
 * Wraps a Uri so it can be passed between Android components as a Parcelable. Equality and hashing
 * are delegated to the Uri. The parcel holds only the Uri, written by writeToParcel and read back
 * by CREATOR, and EMPTY wraps Uri.EMPTY as the absent value.
 */
package no.ixmevex.mobile.android.mid2.domain.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class DynamicLink(val dynamicLinkUri: Uri) : Parcelable {

    /**
     * True unless the wrapped Uri equals Uri.EMPTY, because equals compares only the Uri.
     */
    fun isNotEmpty(): Boolean = this != EMPTY

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(dynamicLinkUri, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DynamicLink) return false

        if (dynamicLinkUri != other.dynamicLinkUri) return false

        return true
    }

    override fun hashCode(): Int {
        return dynamicLinkUri.hashCode()
    }

    override fun toString(): String {
        return "DynamicLink(dynamicLinkUri=$dynamicLinkUri)"
    }

    companion object {
        val EMPTY: DynamicLink = DynamicLink(Uri.EMPTY)

        @JvmField
        val CREATOR = object : Parcelable.Creator<DynamicLink> {

            override fun createFromParcel(source: Parcel): DynamicLink =
                DynamicLink(source.readParcelable<Uri>(DynamicLink::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<DynamicLink?> =
                arrayOfNulls(size)
        }
    }
}
