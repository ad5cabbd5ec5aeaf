package no.ixmevex.mobile.android.mid2.data.repository.local.persistable

import androidx.annotation.Keep
import d.f.a.n.b.m.a
import d.f.a.n.b.m.c.b
import d.f.a.n.b.m.c.c
import d.f.a.n.b.m.c.d_2
import no.ixmevex.mobile.android.mid2.domain.model.Tip

@Keep
class TipPersistable @JvmOverloads constructor(
    internal var id: Int = -1,
    internal var title: String = "",
    internal var body: String = "",
    internal var imgUrl: String = "",
    internal var hexColor: String = "",
    internal var hexColorDark: String = "",
    internal var url: String = "",
    internal var priority: Int = Int.MAX_VALUE,
    internal var type: String = "",
    internal var isHidden: Boolean = false
) : a {

    companion object {
        const val PERSIST_KEY = "7AwzyUnF8mbt95uvk10T"
    }

    /**
     * Fields are read in exactly the order writeExternal writes them. Adding, removing or
     * reordering a field on one side only shifts every later value. Any input other than c throws
     * ClassCastException.
     */
    override fun readExternal(dataInput: d.f.a.n.b.m.c.a) {
        (dataInput as c).run {
            id = e()
            title = g()
            body = g()
            imgUrl = g()
            hexColor = g()
            hexColorDark = g()
            url = g()
            priority = e()
            type = g()
            isHidden = b()
        }
    }


    fun toTip() =
        Tip(id, title, body, imgUrl, hexColor, hexColorDark, url, priority, type, isHidden)

    override fun writeExternal(dataOutput: b) {
        (dataOutput as d_2).run {
            e(id)
            f(title)
            f(body)
            f(imgUrl)
            f(hexColor)
            f(hexColorDark)
            f(url)
            e(priority)
            f(type)
            b(isHidden)
        }
    }

    /**
     * Strings are immutable, so copying the references gives a clone that changes to one object
     * cannot reach.
     */
    override fun deepClone(): TipPersistable {
        return TipPersistable(
            id,
            title,
            body,
            imgUrl,
            hexColor,
            hexColorDark,
            url,
            priority,
            type,
            isHidden
        )
    }
}
