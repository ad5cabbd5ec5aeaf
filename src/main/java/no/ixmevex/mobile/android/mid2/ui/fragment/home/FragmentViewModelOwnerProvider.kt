/*
 * Each call builds a fresh a from the fragment's viewModelStore and the fragment itself.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import androidx.fragment.app.Fragment

import e0.c.b.a.a

class FragmentViewModelOwnerProvider(private val fragment: Fragment) : () -> a {
    override fun invoke(): a = a(fragment.viewModelStore, fragment)
}
