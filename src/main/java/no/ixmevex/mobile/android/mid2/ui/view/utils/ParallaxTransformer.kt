package no.ixmevex.mobile.android.mid2.ui.view.utils

import android.view.View

import androidx.viewpager.widget.ViewPager

/**
 * This is the same parallax as Parallax2Transformer, but for the older ViewPager.
 */
class ParallaxTransformer constructor(private val viewsToParallax: List<ParallaxTransformInfo>) : ViewPager.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        if (position < -1)
            return  //sanity check
        else if (position <= 1) { //apply effects only when view is visible from next page to previous page
            viewsToParallax.forEach { info ->

                val pagerWidth = view.width //get width of the pager view

                val incoming = position > 0 //identify if the view slides in or out
                // The lookup runs for each page and info on every scroll frame. Ids not found in
                // this page are skipped.
                val parallaxView = view.findViewById<View>(info.resource) //find the view by its resource id
                if (info.isValid() && parallaxView != null) {

                    // Example: width 1000, exit effect 4 and position -0.5 give -125 px. Setting
                    // an effect to parallaxDefault turns that direction off.
                    if (incoming && info.parallaxEnterEffect != info.parallaxDefault) { //check if the Effects are set
                        //parallaxView is the view resource to which the transition has to be applied
                        //pagerWidth refers to the width of the pager view
                        parallaxView.translationX = (pagerWidth / info.parallaxEnterEffect) * position
                    } else if (!incoming && info.parallaxExitEffect != info.parallaxDefault) { //check if the Effects are set
                        //parallaxView is the view resource to which the transition has to be applied
                        //pagerWidth refers to the width of the pager view
                        parallaxView.translationX = (pagerWidth / info.parallaxExitEffect) * position
                    }
                }
            }
        }
    }
}
