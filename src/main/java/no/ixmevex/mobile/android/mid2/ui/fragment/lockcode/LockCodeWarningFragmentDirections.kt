/*
 * Holds no actions; LockCodeWarningFragment builds its forward action inline.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.lockcode

class LockCodeWarningFragmentDirections private constructor() {
    companion object
}
