package no.ixmevex.mobile.android.mid2.ui.view.utils

class ParallaxTransformInfo(val resource: Int = 0, val parallaxEnterEffect: Float = 2f, val parallaxExitEffect: Float = 2f) {

    val parallaxDefault = -101.1986f

    /**
     * Zero effects are rejected because each effect divides the pager width.
     */
    fun isValid(): Boolean {
        //If enter, exit and resource is set return true
        return parallaxEnterEffect != 0f && parallaxExitEffect != 0f && resource != 0
    }
}
