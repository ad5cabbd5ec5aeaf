/*
 * Shifts chosen child views of each ViewPager2 page sideways, by a share of the page width that
 * follows the scroll position. Each ParallaxTransformInfo gives a child id and divisors for
 * entering and exiting pages.
 */
package no.ixmevex.mobile.android.mid2.ui.view.utils

import android.view.View

import androidx.viewpager2.widget.ViewPager2

/*
 Page transformer for ViewPager2.
 The views in viewsToParallax are looked up among the children of the page view passed to transformPage.
*/
class Parallax2Transformer constructor(private val viewsToParallax: List<ParallaxTransformInfo>) : ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        if (position < -1)
            return
        else if (position <= 1) {
            viewsToParallax.forEach { info ->
                val pagerWidth = view.width
                // Positive positions are pages to the right moving in; zero and negative positions
                // use the exit divisor.
                val incoming = position > 0
                val parallaxView = view.findViewById<View>(info.resource)
                if (info.isValid() && parallaxView != null) {
                    if (incoming && info.parallaxEnterEffect != info.parallaxDefault) {
                        // The Int width divided by the Float divisor gives a Float: width 1080,
                        // divisor 2 and position 0.5 give 270 pixels.
                        parallaxView.translationX = (pagerWidth / info.parallaxEnterEffect) * position
                    } else if (!incoming && info.parallaxExitEffect != info.parallaxDefault) {
                        parallaxView.translationX = (pagerWidth / info.parallaxExitEffect) * position
                    }
                }
            }
        }
    }
}
