/*
 * Stores a HomeImageUrl as a month number and two strings for the binaryprefs Persistable
 * serializer, and converts it back with toHomeImageUrl. readExternal and writeExternal use one
 * fixed order: month as an int, then left, then right.
 */
package no.ixmevex.mobile.android.mid2.data.repository.local.persistable

import androidx.annotation.Keep
import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectOutput
import java.time.Month
import no.ixmevex.mobile.android.mid2.domain.model.HomeImageUrl

@Keep
class HomeImageUrlPersistable @JvmOverloads constructor(internal var month: Int = 1, internal var left: String = "", internal var right: String = "") : Persistable {

    companion object {
        const val PERSIST_KEY = "h83m48GhmG8juBzxnzCG"
    }

    /* FIELD MAPPING FUNCTIONS */
    fun toHomeImageUrl(): HomeImageUrl {
        // Month.of accepts only 1 to 12 and throws DateTimeException otherwise. The default month
        // 1 becomes JANUARY.
        return HomeImageUrl(month = Month.of(month), left = left, right = right)
    }

    /* persistence support */
    override fun readExternal(dataInput: DataInput) = (dataInput as PersistableObjectInput).run {
        month = readInt()
        left = readString()
        right = readString()
    }

    override fun writeExternal(dataOutput: DataOutput) = (dataOutput as PersistableObjectOutput).run {
        writeInt(month)
        writeString(left)
        writeString(right)
    }

    override fun deepClone(): HomeImageUrlPersistable {
        // All three fields are immutable values, so passing them on already gives an independent
        // copy.
        return HomeImageUrlPersistable(month, left, right)
    }

}
