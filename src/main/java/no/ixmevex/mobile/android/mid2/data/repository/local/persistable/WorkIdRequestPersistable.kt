/*
 * Stores a WorkIdRequest as a binaryprefs Persistable record, with enums kept as byte codes and
 * times kept as ISO-8601 strings. writeExternal and readExternal stream the fields in one fixed
 * order. toWorkIdRequest rebuilds the domain object by mapping each byte code to its enum and
 * parsing each time string into the system default zone. lastUpdateTime is stored and restored but
 * not passed to WorkIdRequest.
 */
package no.ixmevex.mobile.android.mid2.data.repository.local.persistable

import androidx.annotation.Keep

import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectOutput

import java.time.Clock
import java.time.ZonedDateTime

import no.ixmevex.mobile.android.mid2.domain.model.WorkIdRequest

@Keep
class WorkIdRequestPersistable @JvmOverloads constructor(
    internal var requestId: String = "",
    internal var status: Byte = -1,
    internal var pushStatus: Byte = -1,
    internal var createTime: String = "1970-01-01T00:00:00Z",
    internal var expireTime: String = "1970-01-01T00:00:00Z",
    internal var operation: Byte = -1,
    internal var requestReference: String = "",
    internal var merchantName: String = "",
    internal var browserName: String = "",
    internal var allowedIssuers: List<Int> = listOf(),
    internal var allowedBiometrics: ByteArray = byteArrayOf(),
    internal var credentialId: String = "",
    internal var midChallenge: String = "",
    internal var ssidChallenge: String = "",
    internal var deviceName: String = "",
    internal var lastUpdateTime: String = "1970-01-01T00:00:00Z"
) : Persistable {
    companion object {
        const val PERSIST_KEY = "PZiZsZeQV1tHOKjXMskm"
    }

    /**
     * Must read exactly the order writeExternal writes, because the stream has no field tags;
     * reordering, adding or removing one field shifts every later read.
     */
    override fun readExternal(dataInput: DataInput) = (dataInput as PersistableObjectInput).run {
        requestId = readString()
        status = readByte()
        pushStatus = readByte()
        createTime = readString()
        expireTime = readString()
        operation = readByte()
        requestReference = readString()
        merchantName = readString()
        browserName = readString()
        // The count prefix drives the range, so a count of 3 reads three ints, while a count of 0
        // gives the empty range 1..0 and an empty list.
        allowedIssuers = (1..readInt()).map { readInt() }
        allowedBiometrics = readByteArray()
        credentialId = readString()
        midChallenge = readString()
        ssidChallenge = readString()
        deviceName = readString()
        lastUpdateTime = readString()
    }

    // Persisted byte codes are fixed values, independent of the enum declaration order
    fun toWorkIdRequest(): WorkIdRequest = WorkIdRequest(
        requestId,
        when (status) {
            // A stored status of 40 becomes approved; any code not listed throws
            // IllegalArgumentException, which fails the whole conversion.
            10.toByte() -> WorkIdRequest.Status.active
            20.toByte() -> WorkIdRequest.Status.assigned
            30.toByte() -> WorkIdRequest.Status.pending
            40.toByte() -> WorkIdRequest.Status.approved
            50.toByte() -> WorkIdRequest.Status.denied
            60.toByte() -> WorkIdRequest.Status.expired
            70.toByte() -> WorkIdRequest.Status.cancelled
            80.toByte() -> WorkIdRequest.Status.failed
            else -> throw IllegalArgumentException("Unexpected WorkIdRequest.status: $status")
        },
        when (pushStatus) {
            (-1).toByte() -> WorkIdRequest.PushStatus.NONE
            // -1 is the constructor default and maps to NONE, so a record with no push state
            // converts cleanly.
            10.toByte() -> WorkIdRequest.PushStatus.ASSIGNED_ON_ANOTHER
            20.toByte() -> WorkIdRequest.PushStatus.DENIED_ON_ANOTHER
            else -> throw IllegalArgumentException("Unexpected WorkIdRequest.pushStatus: $pushStatus")
        },
        ZonedDateTime.parse(createTime).withZoneSameInstant(Clock.systemDefaultZone().zone),
        ZonedDateTime.parse(expireTime).withZoneSameInstant(Clock.systemDefaultZone().zone),
        when (operation) {
            (-1).toByte() -> WorkIdRequest.Operation.UNDEFINED
            // As with pushStatus, the default -1 maps to UNDEFINED, and only 10 and 20 name real
            // operations.
            10.toByte() -> WorkIdRequest.Operation.auth
            20.toByte() -> WorkIdRequest.Operation.sign
            else -> throw IllegalArgumentException("Unexpected WorkIdRequest.operation: $operation")
        },
        requestReference,
        merchantName,
        browserName,
        allowedIssuers,
        allowedBiometrics.map { bioStatus ->
            when (bioStatus) {
                (-1).toByte() -> WorkIdRequest.Biometrics.NONE
                // Each byte of the array is mapped on its own, so bytes 10 and 20 give a list of
                // fingerprint then face, in stored order.
                10.toByte() -> WorkIdRequest.Biometrics.fingerprint
                20.toByte() -> WorkIdRequest.Biometrics.face
                else -> throw IllegalArgumentException("Unexpected WorkIdRequest.allowedBiometrics: $allowedBiometrics")
            }
        },
        credentialId,
        midChallenge,
        ssidChallenge,
        deviceName
    )

    /**
     * Writes fields in the order readExternal reads them back.
     */
    override fun writeExternal(dataOutput: DataOutput) = (dataOutput as PersistableObjectOutput).run {
        writeString(requestId)
        writeByte(status)
        writeByte(pushStatus)
        writeString(createTime)
        writeString(expireTime)
        writeByte(operation)
        writeString(requestReference)
        writeString(merchantName)
        writeString(browserName)
        // The size is written before the elements so that readExternal knows how many ints to
        // read.
        writeInt(allowedIssuers.size)
        allowedIssuers.forEach { writeInt(it) }
        writeByteArray(allowedBiometrics)
        writeString(credentialId)
        writeString(midChallenge)
        writeString(ssidChallenge)
        writeString(deviceName)
        // Written last, matching the last read in readExternal.
        writeString(lastUpdateTime)
    }

    /**
     * Passes the current field values to the constructor in declaration order.
     */
    override fun deepClone(): WorkIdRequestPersistable = WorkIdRequestPersistable(
        requestId, status, pushStatus, createTime, expireTime, operation,
        requestReference, merchantName, browserName, allowedIssuers, allowedBiometrics, credentialId,
        midChallenge, ssidChallenge, deviceName, lastUpdateTime
    )
}
