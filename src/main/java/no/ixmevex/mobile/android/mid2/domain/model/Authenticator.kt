/*
 * Bundles the keys, push token and device identity of one authenticator. It also offers a validity
 * check and a string form that prints at most four bytes of each key.
 */
package no.ixmevex.mobile.android.mid2.domain.model

data class Authenticator(
    val id: String,
    val key: ByteArray,
    val firebaseToken: FirebaseToken,
    val pushEncryptionKey: ByteArray,
    val deviceId: DeviceId,
    val deviceName: DeviceName
) {
    /**
     * True only when id has non-whitespace text and both byte keys and deviceId are non-empty;
     * firebaseToken and deviceName are not checked, and EMPTY fails because its id is blank.
     */
    fun isValid(): Boolean {
        return id.isNotBlank() &&
                key.isNotEmpty() &&
                pushEncryptionKey.isNotEmpty() &&
                deviceId.isNotEmpty()
    }

    /**
     * joinToString with limit 4 prints only the first four bytes and then the default truncation
     * marker, so bytes 1 to 6 give [1,2,3,4,...].
     */
    override fun toString(): String {
        return "Authenticator(" +
                "id='$id', " +
                "key=${key.joinToString(separator = ",", prefix = "[", postfix = "]", limit = 4)}, " +
                "$firebaseToken, " +
                "pushEncryptionKey=${pushEncryptionKey.joinToString(separator = ",", prefix = "[", postfix = "]", limit = 4)}, " +
                "$deviceId, " +
                "$deviceName)"
    }

    companion object {
        val EMPTY = Authenticator(
            id = "",
            key = byteArrayOf(),
            firebaseToken = FirebaseToken.EMPTY,
            pushEncryptionKey = byteArrayOf(),
            deviceId = DeviceId.EMPTY,
            deviceName = DeviceName.EMPTY
        )
    }
}
