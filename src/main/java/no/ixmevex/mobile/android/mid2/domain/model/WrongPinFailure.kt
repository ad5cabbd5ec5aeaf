/*
 * API error for status 401 with code invalid_pin; each instance also carries its own errorMessage.
 */
package no.ixmevex.mobile.android.mid2.domain.model

class WrongPinFailure(val errorMessage: String) :
    WorkIdApiError(401, "invalid_pin", "error_pin_wrong_try_again")
