/*
 * Stores a list of TipPersistable items as one value: an int count followed by each item's own
 * encoding, written and read in list order.
 */
package no.ixmevex.mobile.android.mid2.data.repository.local.persistable

import androidx.annotation.Keep
import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectOutput

@Keep
class TipListPersistable(internal var items: List<TipPersistable> = emptyList()) : Persistable {

    companion object {
        const val PERSIST_KEY = "aPXFmMVVzEHzPKQ5AEuG"
    }


    /* persistence support */
    override fun readExternal(dataInput: DataInput) = (dataInput as PersistableObjectInput).run {
        // readInt runs once, as the range bound, and then that many items are decoded one after
        // another from the same stream. A count of 0 yields an empty list.
        items = (0 until readInt()).map {
            TipPersistable().apply { readExternal(dataInput) }
        }
    }

    override fun writeExternal(dataOutput: DataOutput) = (dataOutput as PersistableObjectOutput).run {
        writeInt(items.size)
        items.forEach { item -> item.writeExternal(dataOutput) }
    }

    override fun deepClone(): TipListPersistable {
        // Each item is cloned so the copy shares no item instances with this list.
        return TipListPersistable(items.map { item -> item.deepClone() })
    }
}
