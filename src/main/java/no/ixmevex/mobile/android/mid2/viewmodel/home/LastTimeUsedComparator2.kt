/*
 * Sorts Credentials so the most recently used comes first, since arguments are swapped;
 * non-Credential elements throw ClassCastException.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.home

import no.ixmevex.mobile.android.mid2.domain.model.Credential

internal class LastTimeUsedComparator2<T : Any> : Comparator<T> {
    override fun compare(e1: T, e2: T): Int {
        return compareValues(
            (e2 as Credential).lastTimeUsed,
            (e1 as Credential).lastTimeUsed
        )
    }
}
