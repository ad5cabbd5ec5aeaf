/*
 * Flattens an Authenticator into strings and byte arrays for binary preferences and rebuilds it
 * from them. The stream carries no field names, so readExternal must read fields in exactly the
 * order writeExternal writes them. The defaults together with @JvmOverloads give a no-argument
 * constructor, so a blank instance can exist before readExternal fills it.
 */
package no.ixmevex.mobile.android.mid2.data.repository.local.persistable

import androidx.annotation.Keep
import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectOutput
import no.ixmevex.mobile.android.mid2.domain.model.Authenticator
import no.ixmevex.mobile.android.mid2.domain.model.DeviceId
import no.ixmevex.mobile.android.mid2.domain.model.DeviceName
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken

@Keep
class AuthenticatorPersistable @JvmOverloads constructor(
    internal var id: String = "",
    internal var key: ByteArray = ByteArray(0),
    internal var firebaseToken: String = "",
    internal var pushEncryptionKey: ByteArray = ByteArray(0),
    internal var deviceIdByteArray: ByteArray = ByteArray(0),
    internal var deviceName: String = ""
) : Persistable {

    override fun readExternal(dataInput: DataInput) {
        // The cast exposes readString and readByteArray; any other DataInput implementation throws
        // ClassCastException here.
        dataInput as PersistableObjectInput
        id = dataInput.readString()
        key = dataInput.readByteArray()
        firebaseToken = dataInput.readString()
        pushEncryptionKey = dataInput.readByteArray()
        deviceIdByteArray = dataInput.readByteArray()
        deviceName = dataInput.readString()
    }

    override fun writeExternal(dataOutput: DataOutput) {
        // Same cast as in readExternal; the write order below defines the stored layout that
        // readExternal must mirror.
        dataOutput as PersistableObjectOutput
        dataOutput.writeString(id)
        dataOutput.writeByteArray(key)
        dataOutput.writeString(firebaseToken)
        dataOutput.writeByteArray(pushEncryptionKey)
        dataOutput.writeByteArray(deviceIdByteArray)
        dataOutput.writeString(deviceName)
    }

    override fun deepClone(): AuthenticatorPersistable {
        // Copies the three byte arrays so the clone shares no mutable array with this instance,
        // while the immutable strings are reused.
        return AuthenticatorPersistable(id, key.copyOf(), firebaseToken, pushEncryptionKey.copyOf(), deviceIdByteArray.copyOf(), deviceName)
    }

    fun toAuthenticator(): Authenticator {
        // Wraps the raw values back into value types, parsing the device id and name through their
        // factory methods.
        return Authenticator(id, key, FirebaseToken(firebaseToken), pushEncryptionKey, DeviceId.fromByteArray(deviceIdByteArray), DeviceName.fromString(deviceName))
    }

    companion object {
        /**
         * Entry key under which this object is stored.
         */
        const val PERSIST_KEY = "EQRxqDUoDzqtJMpX7YRG"

        /**
         * Unwraps the value types into the raw fields that writeExternal stores.
         */
        fun fromAuthenticator(authenticator: Authenticator) = AuthenticatorPersistable(
            id = authenticator.id,
            key = authenticator.key,
            firebaseToken = authenticator.firebaseToken.value,
            pushEncryptionKey = authenticator.pushEncryptionKey,
            deviceIdByteArray = authenticator.deviceId.byteArray,
            deviceName = authenticator.deviceName.value
        )
    }
}
