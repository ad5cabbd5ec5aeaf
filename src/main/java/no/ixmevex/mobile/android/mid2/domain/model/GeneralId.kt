/*
 * Models an ID entry made of an issuer name, an id, a status, a logo URL, a color and a two-factor
 * token. fromCredential maps a Credential's state to a Status by checking the states in a fixed
 * priority order. EMPTY serves as the absent value that isNotEmpty checks against. toString leaves
 * out the logo, color and token.
 */
package no.ixmevex.mobile.android.mid2.domain.model

data class GeneralId(
    val name: String,
    val id: String,
    val status: Status,
    val logoUrl: String,
    val color: String,
    val twoFaToken: TwoFaToken
) {

    /**
     * Matches only that exact literal id, so any difference in case or whitespace gives false.
     */
    val isPrivateId get() = id == "PRIVATE_IXMEVEX_ID"

    val isTwoFa get() = status == Status.TWOFA

    /**
     * Data-class equality compares every field against EMPTY, twoFaToken included.
     */
    fun isNotEmpty() = this != EMPTY

    override fun toString(): String {
        return "GeneralId(name='$name', id='$id', status=$status)"
    }

    enum class Status {
        NONE,
        LOCKED,
        SUSPENDED,
        ACTIVE_WORK,
        ACTIVE_PRIVATE,
        REVORED,
        TWOFA
    }

    companion object {
        val EMPTY = GeneralId("", "", Status.NONE, "", "", TwoFaToken.EMPTY)

        /**
         * The checks run in order and the first match wins, so a credential that reports both
         * active and suspended maps to ACTIVE_WORK. Every result gets TwoFaToken.EMPTY, and
         * ACTIVE_PRIVATE and TWOFA are never produced here.
         */
        fun fromCredential(credential: Credential): GeneralId {
            val issuerName = credential.issuerName
            val id = credential.id
            val issuerLogoUrl = credential.issuerLogoUrl
            val colorHash = credential.issuerColor
            return when {
                credential.isActive() -> GeneralId(
                    name = issuerName,
                    id = id,
                    status = Status.ACTIVE_WORK,
                    logoUrl = issuerLogoUrl,
                    color = colorHash,
                    twoFaToken = TwoFaToken.EMPTY
                )
                credential.isSuspended() -> GeneralId(
                    name = issuerName,
                    id = id,
                    status = Status.SUSPENDED,
                    logoUrl = issuerLogoUrl,
                    color = colorHash,
                    twoFaToken = TwoFaToken.EMPTY
                )
                credential.isLocked() -> GeneralId(
                    name = issuerName,
                    id = id,
                    status = Status.LOCKED,
                    logoUrl = issuerLogoUrl,
                    color = colorHash,
                    twoFaToken = TwoFaToken.EMPTY
                )
                credential.credentialStatus == CredentialStatus.revoked -> GeneralId(
                    name = issuerName,
                    id = id,
                    status = Status.REVORED,
                    logoUrl = issuerLogoUrl,
                    color = colorHash,
                    twoFaToken = TwoFaToken.EMPTY
                )
                else -> {
                    // A credential that matches none of the four checks throws
                    // IllegalStateException, so callers must pass only credentials in one of those
                    // states.
                    error("Credential: $credential")
                }
            }
        }
    }
}
