/*
 * Each call passes the fragment, the owner supplier and w_2.a of the HomeViewModel class to j.J0,
 * with null for the other arguments. It returns the HomeViewModel that j.J0 yields.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import androidx.fragment.app.Fragment

import d.i.a.j

import no.ixmevex.mobile.android.mid2.viewmodel.home.HomeViewModel

import z.r.c.w_2

class HomeViewModelProvider(
    private val fragment: Fragment,
    qualifier: e0.c.c.k.a?,
    parameters: (() -> Any?)?,
    private val owner: (() -> e0.c.b.a.a)?,
    state: (() -> Any?)?
) : () -> HomeViewModel {
    override fun invoke(): HomeViewModel = j.J0(fragment, null, null, owner, w_2.a(HomeViewModel::class.java), null)
}
