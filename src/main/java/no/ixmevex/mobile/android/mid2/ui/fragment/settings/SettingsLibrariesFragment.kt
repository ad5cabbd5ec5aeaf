/*
 * Shows the bundled library texts from the app's "libraries" asset folder as an expandable list,
 * one group per file. onViewCreated fills the title, back button and header from remote strings.
 * It then reads every asset on the IO dispatcher inside the view's lifecycle scope and hands the
 * name and text pairs to LibrariesAdapter on the main thread. The adapter shows each pair as a
 * header row with an arrow and a single body row.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope

import java.nio.charset.StandardCharsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentSettingsLibrariesBinding
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment

class SettingsLibrariesFragment : BaseFragment(R.layout.fragment_settings_libraries) {

    /**
     * The lambda calls requireView, so the binding can only be built once the fragment's view
     * exists, as it does in onViewCreated.
     */
    val binding: FragmentSettingsLibrariesBinding by viewBinding { fragment ->
        FragmentSettingsLibrariesBinding.bind(fragment.requireView())
    }

    override fun isProtectedByLockCode(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {

            tvFragmentSettingsLibrariesTitle.run {
                text = getRemoteString("settings_about_row_title_libraries")
            }
            ibFragmentSettingsLibrariesBack.run {
                setOnClickListener {
                    // Passes this screen's own destination id, so the pop is tied to this fragment
                    // being on the back stack.
                    activityNavController.popBackStackIfOrIgnore(R.id.settingsLibrariesFragment)
                }
                contentDescription = getRemoteString("accessibility_btn_back")
            }
            tvFragmentSettingsLibrariesMessage.run {
                text = getRemoteString("settings_libraries_header")
            }

            // Each asset file in "libraries" becomes a group titled by its file name, with the file text as body
            viewLifecycleOwner.lifecycleScope.launch {
                // Asset listing and reading run off the main thread, and the result comes back to
                // the launching context before setAdapter touches views.
                val libraryList = withContext(Dispatchers.IO) {
                    // A null listing becomes an empty list, giving an adapter with zero groups.
                    requireContext().assets.list("libraries")?.map {
                        // Only the last extension is cut, so "alpha.txt" becomes "alpha",
                        // "a.b.txt" becomes "a.b", and a name without a dot stays whole.
                        it.substringBeforeLast(".") to requireContext().assets.open("libraries/$it").use { stream ->
                            ByteArray(stream.available()).apply {
                                stream.read(this)
                            }
                        }.toString(StandardCharsets.UTF_8)
                    } ?: emptyList()
                }
                // Because the coroutine uses viewLifecycleOwner's scope, it is cancelled when the
                // view is destroyed.
                binding.elFragmentSettingsLibraries.setAdapter(LibrariesAdapter(layoutInflater, libraryList))
            }
        }
    }

    /**
     * Each pair holds a group title (first) and its body text (second).
     */
    class LibrariesAdapter(val layoutInflater: LayoutInflater, val items: List<Pair<String, String>>) :
        BaseExpandableListAdapter() {

        override fun getGroup(groupPosition: Int): Any = items[groupPosition].first

        override fun getChild(groupPosition: Int, childPosition: Int): Any = items[groupPosition].second

        /**
         * Ids are plain positions and hasStableIds returns false.
         */
        override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

        override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

        override fun getGroupCount(): Int = items.size

        /**
         * Every group has exactly one child, the whole file text.
         */
        override fun getChildrenCount(groupPosition: Int): Int = 1

        override fun hasStableIds(): Boolean = false

        override fun getGroupView(
            groupPosition: Int,
            isExpanded: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View = (convertView ?: layoutInflater.inflate(
            R.layout.fragment_settings_libraries_item_header,
            parent,
            false
        )).apply {
            (this as AppCompatTextView).apply {
                text = items[groupPosition].first
                // The arrow sits in the end slot and flips between down and right with isExpanded
                // on each rebind.
                setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    if (isExpanded) R.drawable.ic_down_arrow_24dp else R.drawable.ic_right_arrow_24dp, 0
                )
            }
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

        override fun getChildView(
            groupPosition: Int,
            childPosition: Int,
            isLastChild: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            // A recycled body view is reused, so its text is always overwritten below.
            val view = convertView ?: layoutInflater.inflate(
                R.layout.fragment_settings_libraries_item_body,
                parent,
                false
            )
            // childPosition is ignored because each group has only one child.
            view.findViewById<TextView>(R.id.tv_fragment_settings_libraries_item_body).text = items[groupPosition].second
            return view
        }
    }
}
