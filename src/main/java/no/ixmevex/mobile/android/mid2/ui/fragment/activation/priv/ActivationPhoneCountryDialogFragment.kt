/*
 * Full-screen dialog that lists every region libphonenumber supports. The list is built on
 * Dispatchers.Default and sorted by each country's name in the default locale. Once loaded, it
 * scrolls to the current region, whose row is marked. Tapping a row passes its Region to the
 * parent fragment, if that fragment implements OnRegionSelected, and then dismisses. The adapter
 * gets the finished list once, and the list never changes afterwards.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.priv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.storage.RemoteConfigStorage
import no.ixmevex.mobile.android.mid2.databinding.DialogCountryChooseBinding
import no.ixmevex.mobile.android.mid2.databinding.DialogCountryChooseItemBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.activation.priv.ActivationPrivatePhoneFragment.Region
import org.koin.android.ext.android.inject
import java.util.Locale

/**
 * The country chooser of the phone screen: every region libphonenumber knows, by name, with its
 * flag and calling code. The current region (argument "BUNDLE_KEY_CURRENT_REGION") is marked; a
 * tap hands the region to the parent fragment ([OnRegionSelected]) and closes the dialog.
 */
class ActivationPhoneCountryDialogFragment : DialogFragment(R.layout.dialog_country_choose) {

    /**
     * Implemented by the fragment that shows this dialog as a child. If the parent does not
     * implement it, no callback is made, but the dialog still closes.
     */
    interface OnRegionSelected {
        fun onRegionSelected(region: Region)
    }

    private val remoteConfigStorage by inject<RemoteConfigStorage>()

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog window exists, so the dialog fills the screen instead of
        // wrapping its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogCountryChooseBinding.bind(view)
        // If the argument is missing, this falls back to Region.DEFAULT.
        val currentRegion = Region(requireArguments().getString("BUNDLE_KEY_CURRENT_REGION", Region.DEFAULT.value))

        binding.toolbarDialogCountryChoose.apply {
            title = remoteConfigStorage.getString("act_private_phone_country_title")
            setNavigationIcon(R.drawable.ic_close_24dp)
            navigationContentDescription = remoteConfigStorage.getString("accessibility_btn_close")
            setNavigationOnClickListener { dismiss() }
        }
        binding.rvDialogCountryChoose.layoutManager = LinearLayoutManager(requireContext())

        // Runs in the view's lifecycle scope, so the work is cancelled if the view is destroyed
        // before the list is ready.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.pbDialogCountryChoose.isVisible = true
            // Region data is read and mapped off the main thread. The progress bar and adapter are
            // set back on the main thread.
            val countries = withContext(Dispatchers.Default) {
                val phoneUtil = PhoneNumberUtil.getInstance()
                // Locale("", region) gives a country-only locale. Its displayCountry is the name
                // in the default language, and the code itself if no name is known. Sorting uses
                // that name, so the order follows the device language.
                phoneUtil.supportedRegions.map { region ->
                    Country(
                        Region(region),
                        Locale("", region).displayCountry,
                        phoneUtil.getCountryCodeForRegion(region)
                    )
                }.sortedBy { it.name }
            }
            binding.pbDialogCountryChoose.isVisible = false
            // The click first notifies the parent and then dismisses. The region is the only data
            // passed back.
            binding.rvDialogCountryChoose.adapter = CountryAdapter(countries, currentRegion) { region ->
                (parentFragment as? OnRegionSelected)?.onRegionSelected(region)
                dismiss()
            }
            // indexOfFirst gives -1 when the current region is not in the list. coerceAtLeast(0)
            // then scrolls to the top.
            binding.rvDialogCountryChoose.scrollToPosition(
                countries.indexOfFirst { it.region == currentRegion }.coerceAtLeast(0)
            )
        }
    }

    /**
     * One row: the region, its display name and its calling code, for example 47 for Norway.
     */
    private data class Country(val region: Region, val name: String, val countryCode: Int)

    private class CountryViewHolder(val binding: DialogCountryChooseItemBinding) : RecyclerView.ViewHolder(binding.root)

    private class CountryAdapter(
        private val countries: List<Country>,
        private val currentRegion: Region,
        private val onClick: (Region) -> Unit
    ) : RecyclerView.Adapter<CountryViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CountryViewHolder(
            DialogCountryChooseItemBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.dialog_country_choose_item, parent, false)
            )
        )

        override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
            val country = countries[position]
            holder.binding.tvDialogCountryChooseItemFlag.text = country.region.getFlagString()
            // Shown as the name followed by the calling code in brackets, for example "Norway
            // (+47)".
            holder.binding.tvDialogCountryChooseItemName.text = "${country.name} (+${country.countryCode})"
            // Invisible rather than gone, so every row keeps the marker's space and the names stay
            // aligned.
            holder.binding.ivDialogCountryChooseItemSelected.isInvisible = country.region != currentRegion
            // The listener is set on every bind, so a recycled row reports the country it shows
            // now.
            holder.binding.root.setOnClickListener { onClick(country.region) }
        }

        override fun getItemCount() = countries.size
    }
}
