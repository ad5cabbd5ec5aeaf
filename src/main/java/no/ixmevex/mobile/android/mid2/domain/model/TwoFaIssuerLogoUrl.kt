/*
 * Pairs an issuer with its logo URL, and compares and hashes the pair by both fields.
 */
package no.ixmevex.mobile.android.mid2.domain.model

class TwoFaIssuerLogoUrl(val issuer: String, val logoUrl: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TwoFaIssuerLogoUrl) return false
        if (this.issuer != other.issuer) return false
        if (this.logoUrl != other.logoUrl) return false
        return true
    }

    override fun hashCode(): Int {
        var result = issuer.hashCode()
        // Both hashes are combined with the multiplier 31, so field hashes 1 and 2 give 31*1+2=33.
        result = 31 * result + logoUrl.hashCode()
        return result
    }

    /**
     * Both fields are printed in full.
     */
    override fun toString(): String {
        return "TwoFaIssuerLogoUrl(issuer=$issuer, logoUrl=$logoUrl)"
    }
}
