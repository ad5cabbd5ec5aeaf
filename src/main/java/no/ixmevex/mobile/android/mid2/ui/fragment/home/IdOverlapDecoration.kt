/*
 * Reads the overlap distance from a dimension once. For each child, it checks the adapter's
 * current list to choose between a negative top offset and zero insets.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import no.ixmevex.mobile.android.mid2.R

/**
 * Moves the top of content items up so that they overlap the previous item.
 */
class IdOverlapDecoration(
    private val fragment: HomeFragment,
    private val idAdapter: HomeFragment.IdAdapter
) : RecyclerView.ItemDecoration() {

    /**
     * Resolved on first use, once the fragment has a context.
     */
    private val topOverlap by lazy(LazyThreadSafetyMode.NONE) {
        fragment.requireContext().resources.getDimension(R.dimen.idapp_home_id_overlap).toInt()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        // Position 0 never overlaps, and NO_POSITION (-1) also gets zero insets. For example, a
        // 12px dimension gives top -12 for an overlapping row.
        if (position > 0) {
            val id = idAdapter.currentList[position]
            if (id is HomeFragment.Id.Content && id.overlap) {
                outRect.top = -topOverlap
                return
            }
        }

        outRect.set(0, 0, 0, 0)
    }
}
