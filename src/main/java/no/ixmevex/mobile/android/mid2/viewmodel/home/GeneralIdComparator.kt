/*
 * Orders GeneralId values by ascending id; any other element type fails its cast with
 * ClassCastException.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.home

import no.ixmevex.mobile.android.mid2.domain.model.GeneralId

internal class GeneralIdComparator<T : Any> : Comparator<T> {

    override fun compare(e1: T, e2: T): Int {
        return compareValues((e1 as GeneralId).id, (e2 as GeneralId).id)
    }
}
