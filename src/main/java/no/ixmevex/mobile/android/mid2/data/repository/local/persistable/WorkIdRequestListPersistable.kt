/*
 * Stores a list of WorkIdRequestPersistable as an int count followed by each element's own
 * serialized form. It restores the list by reading the count and then decoding that many elements
 * in order from the same stream.
 */
package no.ixmevex.mobile.android.mid2.data.repository.local.persistable

import androidx.annotation.Keep
import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectOutput

@Keep
class WorkIdRequestListPersistable(
    internal var items: List<WorkIdRequestPersistable> = listOf()
) : Persistable {

    companion object {
        const val PERSIST_KEY = "PyHK8QhfXhHZkyFP2TK4"
    }

    override fun readExternal(dataInput: DataInput) {
        (dataInput as PersistableObjectInput).run {
            items = (0 until readInt()).map { WorkIdRequestPersistable().also { it.readExternal(dataInput) } }
        }
    }

    override fun writeExternal(dataOutput: DataOutput) {
        (dataOutput as PersistableObjectOutput).run {
            // An empty list writes just 0 and no element data.
            items.size.let { writeInt(it) }
            items.forEach { it.writeExternal(dataOutput) }
        }
    }

    /**
     * Each element is cloned through its own deepClone, so the new list holds separate instances
     * and not the original element objects.
     */
    override fun deepClone(): WorkIdRequestListPersistable {
        return WorkIdRequestListPersistable(
            items.map {
                it.deepClone()
            }
        )
    }
}
