package no.ixmevex.mobile.android.mid2.data.repository.local.persistable

import androidx.annotation.Keep
import d.f.a.n.b.m.a
import d.f.a.n.b.m.c.b
import d.f.a.n.b.m.c.c
import d.f.a.n.b.m.c.d_2
import z.e

@Keep
class TwoFaIssuerListPersistable(
    internal var items: List<e<String, String>> = listOf()
) : a {

    companion object {
        const val PERSIST_KEY = "wFBVoZkPIIaaCyJSxw25"
    }

    override fun readExternal(dataInput: d.f.a.n.b.m.c.a) {
        (dataInput as c).run {
            // e() runs once for the count. Kotlin evaluates arguments left to right, so the first
            // g() becomes g and the second becomes h, matching the write order.
            items = (0 until e()).map { e(g(), g()) }
        }
    }

    override fun writeExternal(dataOutput: b) {
        (dataOutput as d_2).run {
            items.size.let { e(it) }
            items.forEach {
                f(it.g)
                f(it.h)
            }
        }
    }

    override fun deepClone(): TwoFaIssuerListPersistable {
        return TwoFaIssuerListPersistable(
            items.map { e(it.g, it.h) }
        )
    }
}
