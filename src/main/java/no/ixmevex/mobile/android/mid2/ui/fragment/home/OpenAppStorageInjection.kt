/*
 * Each call starts from j.D0 on the given ComponentCallbacks, follows its chained accessors and
 * requests an OpenAppStorage keyed by w_2.a of its class.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import android.content.ComponentCallbacks

import d.i.a.j

import no.ixmevex.mobile.android.mid2.data.storage.OpenAppStorage

import z.r.c.w_2

class OpenAppStorageInjection(
    private val callbacks: ComponentCallbacks,
    qualifier: e0.c.c.k.a?,
    parameters: (() -> Any?)?
) : () -> OpenAppStorage {
    override fun invoke(): OpenAppStorage =
        j.D0(callbacks).a.a().a(w_2.a(OpenAppStorage::class.java), null, null)
}
