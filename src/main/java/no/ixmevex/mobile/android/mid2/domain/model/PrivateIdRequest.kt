/*
 * Parcelable request record that holds encrypted and JSON payloads, display names, an operation
 * kind and a status. Its helpers test the operation.
 */
package no.ixmevex.mobile.android.mid2.domain.model

import android.os.Parcelable

/**
 * Parcelize generates the parcel code from the constructor properties, so every field here is
 * written and read.
 */
@kotlinx.parcelize.Parcelize
data class PrivateIdRequest(
    val encryptedCC2Request: String,
    val assignmentJson: String,
    val requestReference: String,
    val browserName: String,
    val merchantName: String,
    val operation: Operation,
    val isFingerprintAllowed: Boolean,
    val status: Status
) : Parcelable {
    fun isAuthOperation(): Boolean = operation == Operation.AUTH
    fun isSignOperation(): Boolean = operation == Operation.SIGN

    /**
     * Prints only the first 15 characters of the two payload fields; shorter values appear whole.
     */
    override fun toString(): String {
        return "PrivateIdRequest(" +
                "encryptedCC2Request='${encryptedCC2Request.take(15)}', " +
                "assignmentJson='${assignmentJson.take(15)}', " +
                "requestReference='$requestReference', " +
                "browserName='$browserName', " +
                "merchantName='$merchantName', " +
                "operation=$operation, " +
                "isFingerprintAllowed=$isFingerprintAllowed, " +
                "status=$status)"
    }

    companion object {
        /**
         * Blank strings with UNDEFINED operation and status, so both operation helpers return
         * false.
         */
        val EMPTY = PrivateIdRequest(
            "", "", "",
            "", "",
            Operation.UNDEFINED, false, Status.UNDEFINED
        )
    }

    enum class Operation {
        UNDEFINED, AUTH, SIGN
    }

    enum class Status {
        UNDEFINED, ACTIVE, PENDING, CANCELED, APPROVED
    }
}
