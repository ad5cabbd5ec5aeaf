package no.ixmevex.mobile.android.mid2.data.repository.local.persistable

import androidx.annotation.Keep
import d.f.a.n.b.m.a
import d.f.a.n.b.m.c.b
import d.f.a.n.b.m.c.c
import d.f.a.n.b.m.c.d_2
import java.time.Month
import no.ixmevex.mobile.android.mid2.domain.model.HomeImageUrl

@Keep
class HomeImageUrlPersistable @JvmOverloads constructor(internal var month: Int = 1, internal var left: String = "", internal var right: String = "") : a {

    companion object {
        const val PERSIST_KEY = "h83m48GhmG8juBzxnzCG"
    }

    /* FIELD MAPPING FUNCTIONS */
    fun toHomeImageUrl(): HomeImageUrl {
        // Month.of throws DateTimeException unless month is 1..12. The default of 1 gives January.
        return HomeImageUrl(month = Month.of(month), left = left, right = right)
    }

    /* persistence support */
    override fun readExternal(dataInput: d.f.a.n.b.m.c.a) = (dataInput as c).run {
        // Reads follow the same field order as writeExternal.
        month = e()
        left = g()
        right = g()
    }

    override fun writeExternal(dataOutput: b) = (dataOutput as d_2).run {
        e(month)
        f(left)
        f(right)
    }

    override fun deepClone(): HomeImageUrlPersistable {
        return HomeImageUrlPersistable(month, left, right)
    }

}
