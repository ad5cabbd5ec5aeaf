/*
 * Stores a list of string pairs as an int count followed by each pair's first and then second
 * string, and restores the list by reading in that same order. deepClone rebuilds the list with
 * new Pair objects that hold the same strings.
 */
package no.ixmevex.mobile.android.mid2.data.repository.local.persistable

import androidx.annotation.Keep
import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectOutput

@Keep
class TwoFaIssuerListPersistable(
    internal var items: List<Pair<String, String>> = listOf()
) : Persistable {

    companion object {
        const val PERSIST_KEY = "wFBVoZkPIIaaCyJSxw25"
    }

    /**
     * A negative stored count gives an empty range, so items becomes an empty list instead of
     * failing.
     */
    override fun readExternal(dataInput: DataInput) {
        (dataInput as PersistableObjectInput).run {
            // readInt() runs once for the count. Kotlin evaluates arguments left to right, so the first
            // readString() becomes first and the second becomes second, matching the write order.
            items = (0 until readInt()).map { Pair(readString(), readString()) }
        }
    }

    /**
     * For [("a","b"),("c","d")] the output is 2, "a", "b", "c", "d". An empty list writes only 0,
     * which reads back as an empty list.
     */
    override fun writeExternal(dataOutput: DataOutput) {
        (dataOutput as PersistableObjectOutput).run {
            items.size.let { writeInt(it) }
            items.forEach {
                writeString(it.first)
                writeString(it.second)
            }
        }
    }

    override fun deepClone(): TwoFaIssuerListPersistable {
        return TwoFaIssuerListPersistable(
            items.map { Pair(it.first, it.second) }
        )
    }
}
