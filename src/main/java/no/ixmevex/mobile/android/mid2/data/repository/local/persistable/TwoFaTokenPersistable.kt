/*
 * Mirrors a TwoFaToken as mutable fields so it can be written to and read from the binary-prefs
 * stream, and fromTwoFaToken and toTwoFaToken convert to and from the domain model. The token type
 * is stored as a string and turned back into the enum with valueOf, and the secret is stored as a
 * raw byte array. deepClone copies the secret array so that the clone and the source do not share
 * its bytes.
 */
package no.ixmevex.mobile.android.mid2.data.repository.local.persistable

import androidx.annotation.Keep
import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectOutput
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
) : Persistable {

    companion object {
        const val PERSIST_KEY = "Lmft6ne2AEcJSog0B1n9"
        /**
         * type.toString() is what gets stored, and toTwoFaToken later parses it with valueOf,
         * which accepts only an exact constant name. An enum's toString() returns that name unless
         * Type overrides it. The array returned by token.secret is stored here without copying.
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
     * Reading mirrors writeExternal field for field. counter is read back with readLong() and
     * written with writeLong(counter).
     */
    override fun readExternal(dataInput: DataInput) {
        (dataInput as PersistableObjectInput).run {
            id = readString()
            type = readString()
            issuer = readString()
            label = readString()
            algorithm = readString()
            digits = readInt()
            period = readInt()
            counter = readLong()
            secret = readByteArray()
            imageUrl = readString()
        }
    }


    /**
     * valueOf throws IllegalArgumentException when type does not match a Type constant, for
     * example the empty default of an instance that was never read. The final argument is always
     * an empty string.
     */
    fun toTwoFaToken() =
        TwoFaToken(
            id, TwoFaToken.Type.valueOf(type), issuer,
            label, algorithm, digits, period,
            counter,
            secret, imageUrl, ""
        )

    override fun writeExternal(dataOutput: DataOutput) {
        (dataOutput as PersistableObjectOutput).run {
            writeString(id)
            writeString(type)
            writeString(issuer)
            writeString(label)
            writeString(algorithm)
            writeInt(digits)
            writeInt(period)
            writeLong(counter)
            writeByteArray(secret)
            writeString(imageUrl)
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
            secret.copyOf(),
            imageUrl
        )
    }
}
