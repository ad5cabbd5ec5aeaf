/*
 * Stores a list of TwoFaTokenPersistable as an int count followed by each token's own serialized
 * fields, written back to back with no separators. Each element decodes itself from the same
 * stream, so the count is read first and the elements are then read in list order.
 */
package no.ixmevex.mobile.android.mid2.data.repository.local.persistable

import androidx.annotation.Keep
import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectOutput

@Keep
class TwoFaTokenListPersistable(
    internal var items: List<TwoFaTokenPersistable> = listOf()
) : Persistable {

    companion object {
        const val PERSIST_KEY = "baq6quoyKZ4Rfkbe22nY"
    }

    override fun readExternal(dataInput: DataInput) {
        (dataInput as PersistableObjectInput).run {
            // A fresh default token is created for each element, and its readExternal fills it
            // from the shared dataInput, consuming exactly what its writeExternal produced.
            items = (0 until readInt()).map { TwoFaTokenPersistable().also { it.readExternal(dataInput) } }
        }
    }

    override fun writeExternal(dataOutput: DataOutput) {
        (dataOutput as PersistableObjectOutput).run {
            items.size.let { writeInt(it) }
            items.forEach { it.writeExternal(dataOutput) }
        }
    }

    override fun deepClone(): TwoFaTokenListPersistable {
        return TwoFaTokenListPersistable(
            items.map {
                it.deepClone()
            }
        )
    }
}
