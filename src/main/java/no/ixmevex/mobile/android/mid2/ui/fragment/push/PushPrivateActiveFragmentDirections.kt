/*
 * Empty holder: a private constructor, and a companion object with no actions.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.push

class PushPrivateActiveFragmentDirections private constructor() {
    companion object {
    }
}
