/*
 * Holds one tip as mutable fields so the binary-prefs Persistable mechanism can fill an empty
 * instance through readExternal and save it through writeExternal, and toTip turns it into the
 * domain Tip. The stored form is the ten fields in a fixed order with no field names or version
 * marker, so reading depends entirely on position. deepClone returns a separate instance built
 * from the same values.
 */
package no.ixmevex.mobile.android.mid2.data.repository.local.persistable

import androidx.annotation.Keep
import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectOutput
import no.ixmevex.mobile.android.mid2.domain.model.Tip

@Keep
class TipPersistable @JvmOverloads constructor(
    internal var id: Int = -1,
    internal var title: String = "",
    internal var body: String = "",
    internal var imgUrl: String = "",
    internal var hexColor: String = "",
    internal var hexColorDark: String = "",
    internal var url: String = "",
    internal var priority: Int = Int.MAX_VALUE,
    internal var type: String = "",
    internal var isHidden: Boolean = false
) : Persistable {

    companion object {
        const val PERSIST_KEY = "7AwzyUnF8mbt95uvk10T"
    }

    /**
     * The cast throws ClassCastException for any DataInput that is not a PersistableObjectInput.
     * Each read must match the type and position of the write at the same step in writeExternal,
     * because changing the order on one side alone shifts every later field.
     */
    override fun readExternal(dataInput: DataInput) {
        (dataInput as PersistableObjectInput).run {
            id = readInt()
            title = readString()
            body = readString()
            imgUrl = readString()
            hexColor = readString()
            hexColorDark = readString()
            url = readString()
            priority = readInt()
            type = readString()
            isHidden = readBoolean()
        }
    }


    fun toTip() =
        Tip(id, title, body, imgUrl, hexColor, hexColorDark, url, priority, type, isHidden)

    override fun writeExternal(dataOutput: DataOutput) {
        (dataOutput as PersistableObjectOutput).run {
            writeInt(id)
            writeString(title)
            writeString(body)
            writeString(imgUrl)
            writeString(hexColor)
            writeString(hexColorDark)
            writeString(url)
            writeInt(priority)
            writeString(type)
            writeBoolean(isHidden)
        }
    }

    override fun deepClone(): TipPersistable {
        return TipPersistable(
            id,
            title,
            body,
            imgUrl,
            hexColor,
            hexColorDark,
            url,
            priority,
            type,
            isHidden
        )
    }
}
