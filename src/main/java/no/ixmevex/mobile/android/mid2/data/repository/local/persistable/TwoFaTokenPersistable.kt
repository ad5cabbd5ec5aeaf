package no.ixmevex.mobile.android.mid2.data.repository.local.persistable

import androidx.annotation.Keep
import d.f.a.n.b.m.a
import d.f.a.n.b.m.c.b
import d.f.a.n.b.m.c.c
import d.f.a.n.b.m.c.d_2
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken

@Keep
class TwoFaTokenPersistable @JvmOverloads constructor(
    internal var id: String = "",
    internal var type: String = "",
    internal var issuer: String = "",
    internal var label: String = "",
    internal var algorithm: String = "",
    internal var digits: Int = -1,
    internal var period: Int = -1,
    internal var counter: Long = -1,
    internal var secret: ByteArray = byteArrayOf(),
    internal var imageUrl: String = ""
) : a {

    companion object {
        const val PERSIST_KEY = "Lmft6ne2AEcJSog0B1n9"
        /**
         * type is stored as the string from token.type.toString(), and toTwoFaToken turns it back
         * with valueOf.
         */
        fun fromTwoFaToken(token: TwoFaToken) =
            TwoFaTokenPersistable(
                token.id,
                token.type.toString(),
                token.issuer,
                token.label,
                token.algorithm,
                token.digits,
                token.period,
                token.counter,
                token.secret,
                token.imageUrl
            )
    }

    /**
     * Reading mirrors writeExternal field for field. counter is read back with f() but written
     * through a(e.b(counter)), so those two paths must stay byte-compatible.
     */
    override fun readExternal(dataInput: d.f.a.n.b.m.c.a) {
        (dataInput as c).run {
            id = g()
            type = g()
            issuer = g()
            label = g()
            algorithm = g()
            digits = e()
            period = e()
            counter = f()
            secret = d()
            imageUrl = g()
        }
    }


    /**
     * valueOf needs type to be the exact name of a TwoFaToken.Type constant and throws
     * IllegalArgumentException otherwise. This includes the empty default of an unread object.
     */
    fun toTwoFaToken() =
        TwoFaToken(
            id, TwoFaToken.Type.valueOf(type), issuer,
            label, algorithm, digits, period,
            counter,
            secret, imageUrl, ""
        )

    override fun writeExternal(dataOutput: b) {
        (dataOutput as d_2).run {
            f(id)
            f(type)
            f(issuer)
            f(label)
            f(algorithm)
            e(digits)
            e(period)
            a(e.b(counter))
            d(secret)
            f(imageUrl)
        }
    }

    override fun deepClone(): TwoFaTokenPersistable {
        return TwoFaTokenPersistable(
            id,
            type,
            issuer,
            label,
            algorithm,
            digits,
            period,
            counter,
            secret,
            imageUrl
        )
    }
}
