/*
 * Persists a list of credentials as one binary-preferences entry, letting each
 * CredentialPersistable encode itself within the same stream.
 */
package no.ixmevex.mobile.android.mid2.data.repository.local.persistable

import androidx.annotation.Keep
import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectOutput

@Keep
class CredentialListPersistable(internal var items: List<CredentialPersistable> = emptyList()) : Persistable {

    // The item count precedes the serialized items
    override fun readExternal(dataInput: DataInput) {
        // Builds as many blank items as the count says, each reading its own fields next in the
        // stream; a count of zero yields an empty list.
        items = (0 until (dataInput as PersistableObjectInput).readInt()).map { CredentialPersistable().also { p -> p.readExternal(dataInput) } }
    }

    override fun writeExternal(dataOutput: DataOutput) {
        dataOutput as PersistableObjectOutput
        dataOutput.writeInt(items.size)
        // Items go out in list order, so each item's own layout decides where the next one begins.
        items.forEach { it.writeExternal(dataOutput) }
    }

    override fun deepClone(): CredentialListPersistable {
        // Clones every item so the copy shares no item instance with this list.
        return CredentialListPersistable(items.map { it.deepClone() })
    }

    companion object {
        const val PERSIST_KEY = "faiHqD15hPr6O7V01S5F"
    }
}
