package no.ixmevex.mobile.android.mid2.data.repository.local.persistable

import androidx.annotation.Keep
import d.f.a.n.b.m.a
import d.f.a.n.b.m.c.b
import d.f.a.n.b.m.c.c
import d.f.a.n.b.m.c.d_2

@Keep
class TipListPersistable(internal var items: List<TipPersistable> = emptyList()) : a {

    companion object {
        const val PERSIST_KEY = "aPXFmMVVzEHzPKQ5AEuG"
    }


    /* persistence support */
    override fun readExternal(dataInput: d.f.a.n.b.m.c.a) = (dataInput as c).run {
        // The item count is read first, then each item reads itself from the same input in turn.
        // An empty list stores only the count 0.
        items = (0 until e()).map {
            TipPersistable().apply { readExternal(dataInput) }
        }
    }

    override fun writeExternal(dataOutput: b) = (dataOutput as d_2).run {
        e(items.size)
        items.forEach { item -> item.writeExternal(dataOutput) }
    }

    override fun deepClone(): TipListPersistable {
        return TipListPersistable(items.map { item -> item.deepClone() })
    }
}
