/*
 * Orders tips by ascending priority, so a tip with a lower priority value sorts first.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import no.ixmevex.mobile.android.mid2.domain.model.Tip

class TipPriorityComparator<T : Tip> : Comparator<T> {
    override fun compare(first: T, second: T) = compareValues(first.priority, second.priority)

}
