package no.ixmevex.mobile.android.mid2.data.repository.local.persistable

import androidx.annotation.Keep
import d.f.a.n.b.m.a
import d.f.a.n.b.m.c.b
import d.f.a.n.b.m.c.c
import d.f.a.n.b.m.c.d_2

@Keep
class WorkIdRequestListPersistable(
    internal var items: List<WorkIdRequestPersistable> = listOf()
) : a {

    companion object {
        const val PERSIST_KEY = "PyHK8QhfXhHZkyFP2TK4"
    }

    override fun readExternal(dataInput: d.f.a.n.b.m.c.a) {
        (dataInput as c).run {
            // The count is read once, then each request reads its own fields from the same stream
            // in sequence. The element's read and write order must therefore match. A zero count
            // gives an empty list.
            items = (0 until e()).map { WorkIdRequestPersistable().also { it.readExternal(dataInput) } }
        }
    }

    override fun writeExternal(dataOutput: b) {
        (dataOutput as d_2).run {
            items.size.let { e(it) }
            items.forEach { it.writeExternal(dataOutput) }
        }
    }

    override fun deepClone(): WorkIdRequestListPersistable {
        return WorkIdRequestListPersistable(
            items.map {
                it.deepClone()
            }
        )
    }
}
