package no.ixmevex.mobile.android.mid2.data.repository.local.persistable

import androidx.annotation.Keep
import d.f.a.n.b.m.a
import d.f.a.n.b.m.c.b
import d.f.a.n.b.m.c.c
import d.f.a.n.b.m.c.d_2

@Keep
class TwoFaTokenListPersistable(
    internal var items: List<TwoFaTokenPersistable> = listOf()
) : a {

    companion object {
        const val PERSIST_KEY = "baq6quoyKZ4Rfkbe22nY"
    }

    override fun readExternal(dataInput: d.f.a.n.b.m.c.a) {
        (dataInput as c).run {
            // The count is read first. Each token then reads its own fields from the same stream,
            // so reading and writing must agree on layout. A zero count gives an empty list.
            items = (0 until e()).map { TwoFaTokenPersistable().also { it.readExternal(dataInput) } }
        }
    }

    override fun writeExternal(dataOutput: b) {
        (dataOutput as d_2).run {
            items.size.let { e(it) }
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
