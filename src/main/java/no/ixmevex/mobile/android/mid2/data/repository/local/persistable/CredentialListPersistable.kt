package no.ixmevex.mobile.android.mid2.data.repository.local.persistable

import androidx.annotation.Keep
import d.f.a.n.b.m.Persistable
import d.f.a.n.b.m.c.DataInput
import d.f.a.n.b.m.c.DataInputImpl
import d.f.a.n.b.m.c.DataOutput
import d.f.a.n.b.m.c.DataOutputImpl

@Keep
class CredentialListPersistable(internal var items: List<CredentialPersistable> = emptyList()) : Persistable {

    // The item count precedes the serialized items
    override fun readExternal(dataInput: DataInput) {
        // Each item starts empty and fills itself from the stream; a stored count of zero or below
        // yields an empty list.
        items = (0 until (dataInput as DataInputImpl).readInt()).map { CredentialPersistable().also { p -> p.readExternal(dataInput) } }
    }

    override fun writeExternal(dataOutput: DataOutput) {
        dataOutput as DataOutputImpl
        // Must precede the items so readExternal knows how many to read.
        dataOutput.writeInt(items.size)
        items.forEach { it.writeExternal(dataOutput) }
    }

    override fun deepClone(): CredentialListPersistable {
        return CredentialListPersistable(items.map { it.deepClone() })
    }

    companion object {
        const val PERSIST_KEY = "fagTjO11qRc3O9A35X4P"
    }
}
