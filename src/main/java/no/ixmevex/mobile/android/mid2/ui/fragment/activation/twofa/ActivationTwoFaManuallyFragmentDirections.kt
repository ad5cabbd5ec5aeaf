/*
 * Declares no navigation actions; the private constructor stops instances being made.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.twofa

class ActivationTwoFaManuallyFragmentDirections private constructor() {
    companion object {
    }
}
