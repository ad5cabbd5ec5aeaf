package no.ixmevex.mobile.android.mid2.domain.model

import android.net.Uri
import android.webkit.URLUtil

import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.nio.ByteBuffer
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

data class TwoFaToken(
    val id: String,
    val type: Type,
    val issuer: String,
    val label: String,
    val algorithm: String,
    val digits: Int,
    val period: Int,
    val counter: Long,
    val secret: ByteArray,
    val imageUrl: String,
    val firebaseLogoUrl: String
) {
    companion object {
        /**
         * Sentinel returned for every rejected input. A successful parse can't produce its -1
         * numbers or its empty secret, and isNotEmpty compares tokens against it.
         */
        val EMPTY = TwoFaToken(
            id = "",
            type = Type.TOTP,
            issuer = "",
            label = "",
            algorithm = "",
            digits = -1,
            period = -1,
            counter = -1L,
            secret = ByteArray(0),
            imageUrl = "",
            firebaseLogoUrl = ""
        )

        /**
         * Returns EMPTY if any argument is null or blank. Otherwise it builds a key URI and leaves
         * all validation to parseUriString.
         */
        fun fromIssuerAccountAndSecret(issuer: String?, label: String?, secret: String?): TwoFaToken {
            if (issuer.isNullOrBlank() || label.isNullOrBlank() || secret.isNullOrBlank()) {
                return EMPTY
            }
            val secretNormalized = secret
                .replace('0', 'O')
                .replace('1', 'I')
            return parseUriString("otpauth://totp/${Uri.encode(issuer)}:${Uri.encode(label)}?secret=${Uri.encode(secretNormalized)}&issuer=${Uri.encode(issuer)}")
        }

        /*
         * Parses an otpauth:// key URI. Anything invalid or unsupported results in EMPTY.
         */
        fun parseUriString(uriString: String): TwoFaToken {
            val uri = Uri.parse(uriString)

            if (uri.scheme == null || uri.scheme != "otpauth") {
                return EMPTY
            }

            val type = try {
                val uriType = uri.authority ?: return EMPTY
                Type.valueOf(uriType.uppercase(Locale.US))
            } catch (_: IllegalArgumentException) {
                return EMPTY
            }
            // Only TOTP tokens are accepted, so HOTP URIs also return EMPTY.
            if (type != Type.TOTP) {
                return EMPTY
            }

            // The path comes back decoded and with a leading slash, so /Example:alice becomes
            // Example:alice.
            val label = uri.path?.replaceFirst(Pattern.compile("/").toRegex(), "")
            if (label.isNullOrEmpty()) {
                return EMPTY
            }
            val colonIndex = label.indexOf(':')
            var issuer = if (colonIndex >= 0) label.substring(0, colonIndex) else ""
            // The issuer query parameter wins over the label prefix, and with both blank the URI
            // is rejected. For example, label Example:alice with issuer=Other gives issuer Other
            // and account alice.
            issuer = uri.getQueryParameter("issuer")?.takeUnless(String::isBlank) ?: issuer.takeUnless(String::isBlank) ?: return EMPTY
            val account = label.substring(if (colonIndex >= 0) colonIndex + 1 else 0)

            // The value is upper-cased and prefixed, so algorithm=sha256 becomes HmacSHA256, and
            // an absent parameter means HmacSHA1. Mac.getInstance throws for names the platform
            // does not provide.
            val algorithm = "Hmac"+ (uri.getQueryParameter("algorithm")?.uppercase(Locale.US) ?: "SHA1")
            try { // check that the algorithm is valid
                Mac.getInstance(algorithm)
            } catch (_: NoSuchAlgorithmException) {
                return EMPTY
            }

            // allowed value is 1-2 digits but only between 6 and 10
            val digitsValue = uri.getQueryParameter("digits") ?: "6"
            // Length is checked before the range, so 06 passes as 6, while 5 or 11 fail the range
            // check.
            if (digitsValue.length !in (1..2)) {
                return EMPTY
            }
            val digits = digitsValue.toIntOrNull() ?: return EMPTY
            if (digits !in (6..10)) {
                return EMPTY
            }

            // allowed value is 1-3 digits but only between 1 and 999
            val periodValue = uri.getQueryParameter("period") ?: "30"
            if (periodValue.length !in (1..3)) {
                return EMPTY
            }
            // For example, 030 parses to 30, while 0 or non-numeric text gives EMPTY.
            val period = periodValue.toIntOrNull()?.takeIf { it in 1..999 } ?: return EMPTY

            var counter = 0L // disregarded for TOTP
            if (type == Type.HOTP) {
                // allowed value is 1-10 digits but >= 0
                val counterValue = uri.getQueryParameter("counter") ?: "0"
                if (counterValue.length !in (1..10)) {
                    return EMPTY
                }
                // Negative counters are clamped to 0, and text that is not a Long gives EMPTY.
                counter = counterValue.toLongOrNull()?.let { if (it < 0) 0 else it } ?: return EMPTY
            }

            // The secret must be decodable according to the Base32 algorithm
            val secretVal = uri.getQueryParameter("secret")?.let {
                // Each character carries 5 bits, so at least 26 characters are needed: 26 give 130
                // bits and 16 bytes, while 25 give only 15 bytes.
                try {
                    // get byte array of decoded secret
                    // check that the secret is large enough (at least 16 bytes) [128 bits]
                    // Secrets that do not match our accepted parameters would throw an IllegalArgumentException
                    Base32String.decode(it).takeIf { secret -> secret.size >= 16 }
                } catch (_: IllegalArgumentException) {
                    null
                }
            } ?: return EMPTY

            // The URL for a icon given in a QR code.
            val imageUri = uri.getQueryParameter("image") ?: ""
            // A value that URLUtil does not accept as a URL is replaced with an empty string, and
            // the token is still created.
            val imageUrl = if (URLUtil.isValidUrl(imageUri)) imageUri else ""

            // Stable id derived from the token parameters
            val androidIsStupid = "$type:$issuer:$algorithm:$digits:$period:${uri.getQueryParameter("secret")}"
            // The id is the high 64 bits of a name-based UUID over the upper-cased string, printed
            // as a signed decimal, so it can be negative. The account label and the image are not
            // part of it, and secrets that differ only in case give the same id.
            val tokenId = UUID.nameUUIDFromBytes(androidIsStupid.uppercase(Locale.ROOT).toByteArray()).mostSignificantBits.toString()
            return TwoFaToken(
                id = tokenId,
                type = type,
                issuer = issuer,
                label = account,
                algorithm = algorithm,
                digits = digits,
                period = period,
                counter = counter,
                secret = secretVal,
                imageUrl = imageUrl,
                firebaseLogoUrl = ""
            )
        }

        // A generic BASE32 implementation.
        private object Base32String {
            /**
             * Maps each alphabet character to its 5-bit value, 0 to 31, and is filled in init.
             */
            private val CHAR_MAP: HashMap<Char, Int>
            private val BASE32_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"
            /**
             * Equals 5, the number of bits one Base32 character carries.
             */
            private val SHIFT = Integer.numberOfTrailingZeros(32) // i.e. log 2 of 32

            init {
                CHAR_MAP = HashMap(32)
                var i = 0
                BASE32_CHARS.forEach { CHAR_MAP[it] = i++ }
            }

            /**
             * Decode by building what looks like a bit buffer; illegal characters throw an IllegalArgumentException.
             */
            fun decode(encoded: String): ByteArray {
                // dashes and spaces are disregarded, trailing mask marks as well
                val sanitized = encoded
                    .trim()
                    .replace("-", "", ignoreCase = true)
                    .replace(" ", "", ignoreCase = true)
                    .replace("[=]*$".toRegex(), "")
                    .uppercase(Locale.US) as CharSequence

                // An empty array then fails the 16-byte minimum in parseUriString.
                if (sanitized.isEmpty()) {
                    return ByteArray(0)
                }

                // The output length is floor(5 * chars / 8), and trailing bits that don't fill a
                // byte are dropped. For example, 8 characters give exactly 5 bytes, and 26 give 16
                // bytes with 2 bits left over.
                val array = ByteArray(SHIFT * sanitized.length / 8)
                var bitsLeft = 0
                val currentByte = 0
                val indexArray = 0

                // Emits a byte once 8 or more bits are pending. The top 8 pending bits are shifted
                // down and toByte keeps only those low 8 bits, so older bits that overflow the Int
                // don't matter.
                fun getArrayAt(curByte: Int, index: Int, bits: Int, data: ByteArray): Triple<Int, Int, Int> {
                    if (bits >= 8)
                    {
                        val newBits = bits - 8
                        data[index] = (curByte shr newBits).toByte()
                        return Triple(curByte, index + 1, newBits)
                    }
                    return Triple(curByte, index, bits)
                }

                // Each character shifts its 5-bit value into the accumulator. The fold threads the
                // accumulator, the write index and the pending bit count, and the filled array is
                // returned. An unknown character throws IllegalArgumentException, which the parser
                // turns into EMPTY.
                return sanitized.fold(Triple(currentByte, indexArray, bitsLeft)) { (curByte, index, bits), char ->
                    val newByte = curByte shl SHIFT or ((CHAR_MAP[char] ?: throw IllegalArgumentException("Illegal character: $char")) and 0x1F)
                    val newBits = bits + SHIFT
                    getArrayAt(newByte, index, newBits, array)
                }.let { array }
            }

            /**
             * Encodes the bytes as Base32 without padding.
             */
            fun encode(data: ByteArray): String {
                if (data.isEmpty()) {
                    return ""
                }
                // keeps the output length from overflowing
                require(data.size < (1 shl 28))

                // Capacity is ceil(bits / 5), so 16 bytes give 128 bits and 26 characters.
                val result = StringBuilder((data.size * 8 + SHIFT - 1) / SHIFT)
                var buffer = data[0].toInt()
                var bitsLeft = 8
                var next = 1
                // Runs until every input bit is written. When fewer than 5 bits remain and no byte
                // is left, the rest is zero-padded on the right, so 1 byte yields 2 characters.
                while (bitsLeft > 0 || next < data.size) {
                    if (bitsLeft < SHIFT) {
                        if (next < data.size) {
                            buffer = buffer shl 8 or (data[next].toInt() and 0xFF)
                            bitsLeft += 8
                            next++
                        } else {
                            val pad = SHIFT - bitsLeft
                            buffer = buffer shl pad
                            bitsLeft += pad
                        }
                    }
                    bitsLeft -= SHIFT
                    // Only the low 5 bits after the shift are used, so sign-extended high bits
                    // from the first byte never reach the output.
                    result.append(BASE32_CHARS[buffer shr bitsLeft and 0x1F])
                }
                return result.toString()
            }
        }
    }
    enum class Type {
        HOTP, TOTP
    }

    /**
     * Computes the HOTP value for the given counter with the token's HMAC algorithm.
     *
     * Dynamic truncation refers to converting the HMAC value into an HOTP value - an integer that can be displayed
     * to the user.
     *
     * The counter (C) is given to the HMAC as an 8-byte array.
     */
    fun getHOTP(counter: Long): String {
        val mac = Mac.getInstance(algorithm)
        mac.init(SecretKeySpec(secret, mac.algorithm))
        // The counter is written as 8 big-endian bytes, ByteBuffer's default order, and signed
        // with the stored key under the token's algorithm.
        val hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array())

        // The low 4 bits of the last hash byte pick an offset from 0 to 15, and 4 bytes from there
        // are read as a big-endian Int. A SHA1 hash has 20 bytes, so offset 15 still reads bytes
        // 15 to 18.
        val offset = hash.last().toInt().and(0x0F)
        val truncatedHash = DataInputStream(ByteArrayInputStream(hash, offset, hash.size - offset)).readInt()
        // Clearing the sign bit and taking the remainder by 10^digits gives the code. For example,
        // 0x1234ABCD is 305441741, which leaves 441741 with 6 digits, and padStart turns 12345
        // into 012345.
        val finalCode = truncatedHash.and(0x7FFFFFFF).rem((0 until digits).fold(1L) { acc, _ -> acc * 10 })

        return finalCode.toString().padStart(digits, '0')
    }

    /**
     * Relies on the content-based equals, so a token whose fields all match EMPTY counts as empty.
     */
    fun isNotEmpty() = this != EMPTY

    /**
     * Leaves out the secret, the issuer and the numeric parameters.
     */
    override fun toString(): String =
            "TwoFaToken(id='$id', label='$label', imageUrl='$imageUrl', firebaseLogoUrl='$firebaseLogoUrl')"

    fun toUri(): Uri {
        // otpauth://totp/<issuer>:<label>?secret=<secret>&issuer=<issuer>
        val type = type.name.lowercase()

        // Encoding issuer:label turns the colon into %3A. parseUriString reads the decoded path
        // and splits at the first colon again.
        val label = Uri.encode("$issuer:$label")

        // Re-encoded without = padding, which decode accepts because it strips trailing = anyway.
        val secret = Base32String.encode(secret)

        val uri = Uri.parse("otpauth://$type/$label?secret=$secret&issuer=${Uri.encode(issuer)}").buildUpon()
        // Each parameter is added only when it differs from the default parseUriString assumes, so
        // parsing the result restores the same values. drop(4) removes the Hmac prefix, so
        // HmacSHA256 becomes SHA256.
        if (algorithm != "HmacSHA1") {
            uri.appendQueryParameter("algorithm", algorithm.drop(4))
        }
        if (digits != 6) {
            uri.appendQueryParameter("digits", digits.toString())
        }
        if (period != 30) {
            uri.appendQueryParameter("period", period.toString())
        }
        if (counter != 0L) {
            uri.appendQueryParameter("counter", counter.toString())
        }
        if (imageUrl.isNotBlank()) {
            uri.appendQueryParameter("image", imageUrl)
        }
        return uri.build()
    }

    /**
     * Written out because the data-class default compares a ByteArray by reference, while
     * contentEquals compares the secret bytes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TwoFaToken) return false
        return id == other.id &&
                type == other.type &&
                issuer == other.issuer &&
                label == other.label &&
                algorithm == other.algorithm &&
                digits == other.digits &&
                period == other.period &&
                counter == other.counter &&
                secret.contentEquals(other.secret) &&
                imageUrl == other.imageUrl &&
                firebaseLogoUrl == other.firebaseLogoUrl
    }

    /**
     * Uses contentHashCode for the secret, so tokens that are equal by equals also hash the same.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + issuer.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + algorithm.hashCode()
        result = 31 * result + digits
        result = 31 * result + period
        result = 31 * result + counter.hashCode()
        result = 31 * result + secret.contentHashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + firebaseLogoUrl.hashCode()
        return result
    }
}
