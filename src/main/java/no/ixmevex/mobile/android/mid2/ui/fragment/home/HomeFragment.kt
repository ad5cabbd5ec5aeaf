/*
 * Drives a home screen that lists ids and 2FA tokens: it turns each state emitted by HomeViewModel
 * into UI, and turns user actions into view-model events or navigation. onViewCreated builds the
 * static views and then observes stateLiveData. On each emission it updates the offline banner,
 * the tips pager, the bottom images and the id list, then reacts to one-shot conditions such as
 * resetting the app, launching the private id push activity or showing the rating dialog. Fields
 * such as isOffline, homeImageUrl, privateIdRequest and isAppRatePending hold the last applied
 * values, so that work runs only when a value changes. Tapping a row opens a bottom sheet from
 * showIdActions or showTwoFaActions, and the 2FA sheet runs a coroutine that redraws the one-time
 * code each period.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.load
import coil.transform.RoundedCornersTransformation
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.android.material.tabs.TabLayoutMediator
import java.time.Month
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.helpers.LanguageHelper
import no.ixmevex.mobile.android.mid2.data.storage.OpenAppStorage
import no.ixmevex.mobile.android.mid2.data.storage.RemoteConfigStorage
import no.ixmevex.mobile.android.mid2.databinding.DialogRateAppBinding
import no.ixmevex.mobile.android.mid2.databinding.FragmentHomeBinding
import no.ixmevex.mobile.android.mid2.databinding.FragmentHomeIdActionsBinding
import no.ixmevex.mobile.android.mid2.databinding.FragmentHomeIdActivePrivateItemBinding
import no.ixmevex.mobile.android.mid2.databinding.FragmentHomeIdActiveWorkItemBinding
import no.ixmevex.mobile.android.mid2.databinding.FragmentHomeIdBlockedItemBinding
import no.ixmevex.mobile.android.mid2.databinding.FragmentHomeIdHeaderItemBinding
import no.ixmevex.mobile.android.mid2.databinding.FragmentHomeIdSuspendedItemBinding
import no.ixmevex.mobile.android.mid2.databinding.FragmentHomeIdTwofaItemBinding
import no.ixmevex.mobile.android.mid2.databinding.FragmentHomeTipItemBinding
import no.ixmevex.mobile.android.mid2.databinding.FragmentHomeTwofaActionsBinding
import no.ixmevex.mobile.android.mid2.domain.model.GeneralId
import no.ixmevex.mobile.android.mid2.domain.model.HomeImageUrl
import no.ixmevex.mobile.android.mid2.domain.model.PrivateIdRequest
import no.ixmevex.mobile.android.mid2.domain.model.Tip
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaTokenCode
import no.ixmevex.mobile.android.mid2.helpers.ToastNotificationHelper
import no.ixmevex.mobile.android.mid2.helpers.dpToPixels
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.resetApplication
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.activity.PushPrivateActivity
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.ui.view.custom.FabOption
import no.ixmevex.mobile.android.mid2.ui.view.custom.TextDrawable
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.home.HomeViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.home.HomeViewModel
import org.koin.android.ext.android.inject
import com.elvishew.xlog.XLog
import unnamed.HomeActionClickListener
import unnamed.HomeTwoFaClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Inflates fragment_home. The nested IdAdapter and TipsAdapter hold a reference to this fragment,
 * which they use for strings, the layout inflater, the view model and opening the action sheets.
 */
class HomeFragment : BaseFragment(R.layout.fragment_home) {

    /**
     * Counts back presses for the lifetime of this fragment instance and is read only by the
     * callback below.
     */
    private var backPressedCounter = 0
    private val onBackPressedCallback = object : OnBackPressedCallback(true) { // Let app exit on second back-click
        override fun handleOnBackPressed() {
            // The counter is incremented before the comparison, so the first press turns 0 into 1
            // and only shows the hint toast.
            if (++backPressedCounter == 1) Toast.makeText(
                requireContext(),
                getRemoteString("android_press_back_to_exit"),
                Toast.LENGTH_SHORT
            )
                .show()
            // From the second press on, the activity finishes. For example, the counter reaches 2
            // after two presses; nothing in this class sets it back.
            if (backPressedCounter >= 2) requireActivity().finish()
        }
    }

    // DEPENDENCIES
    val homeViewModel: HomeViewModel by viewModel()
    private val openAppStorage: OpenAppStorage by inject()
    internal val remoteConfigStorage: RemoteConfigStorage by inject()
    /**
     * Resolved on the first copy action. LazyThreadSafetyMode.NONE fits its main-thread-only use.
     * The value is nullable because getSystemService may return null, in which case a copy
     * silently does nothing.
     */
    private val clipboard: ClipboardManager? by lazy(LazyThreadSafetyMode.NONE) {
        requireContext().getSystemService(ClipboardManager::class.java)
    }
    /**
     * A separate Coil loader with an SVG decoder, passed only to the two bottom home images so SVG
     * urls can be drawn. The other image loads in this file use Coil's default loader.
     */
    private val imageLoader: ImageLoader by lazy(LazyThreadSafetyMode.NONE) {
        ImageLoader.Builder(requireContext())
            .componentRegistry {
                add(SvgDecoder(requireContext()))
            }
            .build()
    }

    // STATE
    private var isAppRatePending: Boolean = false
    /**
     * Last offline flag applied to the view. The observer changes the banner and fab options only
     * when the state differs from it.
     */
    private var isOffline: Boolean = false
    /**
     * Last applied pair of image urls, compared with each state so both images are not reloaded on
     * every emission.
     */
    private var homeImageUrl: HomeImageUrl = HomeImageUrl.EMPTY
    /**
     * Last seen private id request. A change to a value other than EMPTY launches
     * PushPrivateActivity once.
     */
    private var privateIdRequest: PrivateIdRequest = PrivateIdRequest.EMPTY
    /**
     * Set by both sheet builders, including the 2FA one, so the observer can dismiss whichever
     * sheet is open when the app goes offline.
     */
    internal var idActionsBottomSheet: MaterialDialog? = null
    /**
     * The running countdown started by showOTP. It is cancelled before a new one starts, so only
     * one loop writes to a sheet at a time.
     */
    internal var currentOtpJob: Job? = null

    // VIEW BINDINGS
    val binding: FragmentHomeBinding by viewBinding(FragmentHomeBinding::bind)

    companion object {
        // Two-digit day, month and year, used for the visible banner text.
        val OFFLINE_FORMATTER: DateTimeFormatter =
            DateTimeFormatter.ofPattern("HH:mm, dd.MM.yy", LanguageHelper.locale)
        // Full month name and four-digit year, used for the TalkBack description so it reads well
        // aloud. Both formatters take LanguageHelper.locale once, when this companion is first
        // initialised.
        val OFFLINE_FORMATTER_TALK_BACK: DateTimeFormatter =
            DateTimeFormatter.ofPattern("HH:mm, dd MMMM yyyy", LanguageHelper.locale)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the fragment as lifecycle owner, so it is added once per
        // instance rather than once per view. The dispatcher routes back presses here only while
        // the fragment is started and drops the callback when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onResume() {
        // Requests fresh data every time the screen returns to the foreground: ForceRefresh first,
        // then the offline flow, the private id and the credentials. onStop sends
        // StopAppStateFlow, so these requests must be repeated here after each stop.
        super.onResume()

        // Refresh the state of the view model
        homeViewModel.sendEvent(BaseViewModel.ForceRefresh)

        // Offline data
        homeViewModel.sendEvent(HomeViewEvent.GetOfflineStateFlow)

        // Private ID
        homeViewModel.sendEvent(HomeViewEvent.UpdatePrivateId)

        // Credentials
        homeViewModel.sendEvent(HomeViewEvent.UpdateCredentials)

        // Closes any keyboard left open by a previous screen.
        hideKeyboard()

        // Settings notification indicator
        binding.ivFragmentHomeSettingsNotification.visibility =
            if (notificationHelper.isNotificationChannelEnabled()) {
                // The dot on the settings icon is shown only while the notification channel is
                // disabled, and it is rechecked on each resume.
                View.GONE
            } else {
                View.VISIBLE
            }

        // Navigate to christmas mode decision view once a year in December
        if (!protectedAppSettingsRO.settingsUseLockCode || isAppUnlocked) {
            // The question is asked only when no lock code is set or the app is already unlocked.
            // It also needs December, Christmas mode switched off, and a stored last-asked year
            // below the current year. For example, in December with the mode off and the previous
            // year stored, the app navigates to the decision view.
            if (ZonedDateTime.now().month == Month.DECEMBER &&
                !protectedAppSettingsRO.settingsChristmasMode &&
                openAppStorage.christmasModeLastAskedYear < ZonedDateTime.now().year
            ) {
                activityNavController.navigateIfOrIgnore(
                    R.id.homeFragment,
                    HomeFragmentDirections.actionHomeToChristmasMode()
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Counterpart of the flow requests in onResume, so the app-state flow stops while the
        // screen is not visible.
        homeViewModel.sendEvent(HomeViewEvent.StopAppStateFlow)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Builds the static parts of the view first and then starts observing. The adapters
        // created here are captured by the observer lambda, so each new view gets fresh adapters
        // bound to it.
        super.onViewCreated(view, savedInstanceState)

        // Init header logo
        if (ZonedDateTime.now().month == Month.DECEMBER && protectedAppSettingsRO.settingsChristmasMode) {
            // The Christmas logo replaces the layout's logo only in December with the mode
            // switched on.
            binding.ivFragmentHomeLogo.setImageDrawable(
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_logo_with_text_christmas_24dp)
            )
        }

        // Init settings icon
        binding.ivFragmentHomeSettings.contentDescription = getRemoteString("settings_page_title")
        // The integer tells the shared HomeFragmentClickListener which action to run. Codes 0 to 4
        // are used in this file.
        binding.ivFragmentHomeSettings.setOnClickListener(HomeFragmentClickListener(1, this))

        // Init offline banner
        with(binding.clFragmentHomeIncludeOfflineContainer) {
            tvIncludeOfflineTitle.text = getRemoteString("home_offline_title")
            // Hidden at first, matching isOffline being reset to false below. The observer shows
            // the banner when the state reports offline.
            root.visibility = View.GONE
            root.setOnClickListener { onOfflineBannerClicked(it) }
        }

        // Tips area
        if (!protectedAppSettingsRO.settingsShowTips) {
            // With tips switched off they stay hidden for good, because the observer's tips block
            // also checks this setting before touching them.
            binding.vpFragmentHomeTips.visibility = View.GONE
            binding.tlFragmentHomeTips.visibility = View.GONE
        }
        val tipsAdapter = TipsAdapter(this)
        binding.vpFragmentHomeTips.apply {
            // Item ids come from Tip.id through TipsAdapter.getItemId.
            tipsAdapter.setHasStableIds(true)
            adapter = tipsAdapter
        }
        // The mediator creates one tab per tip page, so the tab strip acts as a page indicator.
        TabLayoutMediator(binding.tlFragmentHomeTips, binding.vpFragmentHomeTips, NoOpTabConfigurator).attach()

        // Init Id recycler view
        val idAdapter = IdAdapter(this)
        // Stable ids let RecyclerView keep views matched to items across submitted lists. They are
        // the hashes computed in IdAdapter.getItemId.
        idAdapter.setHasStableIds(true)
        binding.rvFragmentHomeAccounts.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(false)
            // With nested scrolling off, the list takes no part in nested scroll dispatch with its
            // parents.
            isNestedScrollingEnabled = false
            adapter = idAdapter
            addItemDecoration(IdOverlapDecoration(this@HomeFragment, idAdapter))
        }

        // Init Fab with options
        with(binding.exfablFragmentHome) {
            (fabOptions[0] as FabOption).setLabelText(getRemoteString("home_add_twofa"))
            (fabOptions[1] as FabOption).setLabelText(getRemoteString("home_add_id_work"))
            (fabOptions[2] as FabOption).setLabelText(getRemoteString("home_add_private_id"))
        }

        binding.exfabFragmentHomeAddId.apply {
            text = getRemoteString("home_add_new_id")
            // Starts collapsed, showing only the icon.
            shrink()
        }
        binding.exfablFragmentHome.apply {
            openExtendedFabText = getRemoteString("home_add_new_id")
            closeExtendedFabText = getRemoteString("home_add_new_id_close")
        }
        // Codes 2, 3 and 4 go to the private, work and 2FA options, in that order.
        binding.foFragmentHomeAddPrivate.setOnClickListener(HomeFragmentClickListener(2, this))
        binding.foFragmentHomeAddWork.setOnClickListener(HomeFragmentClickListener(3, this))
        binding.foFragmentHomeAdd2fa.setOnClickListener(HomeFragmentClickListener(4, this))

        // Default values
        isOffline = false
        // Reset because the fragment instance outlives its view. A new view starts with the banner
        // hidden and no loaded images, so the change checks in the observer must compare against
        // these defaults to redraw the new view.
        homeImageUrl = HomeImageUrl.EMPTY

        // +-------------------------+
        // | Observe the State Flow  |
        // +-------------------------+

        val self = this@HomeFragment
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and a new
        // view registers a fresh observer. Every emission runs all the handlers below in order,
        // and most of them are guarded by a comparison with the last applied value.
        homeViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            XLog.d(self.getLog("getStateLiveData", state.toString()))

            // The progress bar is visible while at least one operation is counted as running. The
            // private option at index 2 is then hidden once a private id is activated.
            this@HomeFragment.showProgressBar(state.workInProgressCounter > 0)

            (binding.exfablFragmentHome.fabOptions[2] as FabOption).isHidden =
                state.isPrivateIdActivated == HomeViewModel.Activated.YES

            // HANDLE: Offline banner
            if (self.isOffline != state.appState.isOffline) {
                // Acts only when the offline flag changes. For example, two offline emissions in a
                // row touch the banner and fabs once.
                self.isOffline = state.appState.isOffline

                with(self.binding.exfablFragmentHome) {
                    // Closes the fab menu and disables the work and private options while offline.
                    // The 2FA option at index 0 stays enabled.
                    this.close()
                    (fabOptions[1] as FabOption).fabOptionEnabled = !self.isOffline
                    (fabOptions[2] as FabOption).fabOptionEnabled = !self.isOffline
                }

                with(binding.clFragmentHomeIncludeOfflineContainer) {
                    this@HomeFragment.binding.clFragmentHomeIncludeOfflineContainer.root.visibility =
                        if (state.appState.isOffline) View.VISIBLE else View.GONE

                    // Going offline hides the tips and dismisses any open id or 2FA sheet. Going
                    // online does not show the tips again here; the tips block below handles that.
                    if (state.appState.isOffline) {
                        // Hide tips
                        this@HomeFragment.binding.vpFragmentHomeTips.visibility = View.GONE
                        this@HomeFragment.binding.tlFragmentHomeTips.visibility = View.GONE
                        // Dismiss bottom sheets
                        this@HomeFragment.idActionsBottomSheet?.dismiss()

                        with(this@HomeFragment.binding.clFragmentHomeIncludeOfflineContainer) {
                            // getRemoteString is given a space and the last-online time in
                            // OFFLINE_FORMATTER. The content description gets the same message
                            // with the spoken pattern instead.
                            tvIncludeOfflineMessage.text =
                                this@HomeFragment.getRemoteString(
                                    "home_offline_message",
                                    " ",
                                    state.appState.lastOnline.format(OFFLINE_FORMATTER)
                                )
                            tvIncludeOfflineMessage.contentDescription =
                                this@HomeFragment.getRemoteString(
                                    "home_offline_message",
                                    " ",
                                    state.appState.lastOnline.format(OFFLINE_FORMATTER_TALK_BACK)
                                )
                        }
                    }
                }
            }

            // HANDLE: Tips
            if (this@HomeFragment.protectedAppSettingsRO.settingsShowTips && state.appState.isOffline.not()) {

                // Hidden tips are dropped. The pushGuidance tip is also dropped once the
                // notification channel is enabled, and the rest are ordered by priority.
                val tips = state.tipList.filter { !it.isHidden }.filterNot { tip ->
                    this@HomeFragment.notificationHelper.isNotificationChannelEnabled()
                            && tip.type ==
                            "pushGuidance"
                }.sortedWith(TipPriorityComparator())

                // The pager shows with at least one tip, and the tab indicator only with two or
                // more. For example, one tip gives a visible pager with no dots.
                binding.vpFragmentHomeTips.visibility = if (tips.isEmpty()) View.GONE else View.VISIBLE
                binding.tlFragmentHomeTips.visibility = if (tips.size > 1) View.VISIBLE else View.GONE

                // An empty list is not submitted, so the adapter keeps its previous tips behind
                // the hidden pager.
                if (tips.isNotEmpty()) tipsAdapter.submitList(tips)
            }

            // HANDLE: Home images
            if (this@HomeFragment.homeImageUrl != state.homeImageUrl) {
                // Both sides reload only when the urls change. fallback covers a null url and
                // error covers a failed load, each with the bundled default image for that side.
                this@HomeFragment.homeImageUrl = state.homeImageUrl
                binding.ivFragmentHomeBottomLeft.load(state.homeImageUrl.left, this@HomeFragment.imageLoader) {
                    fallback(R.drawable.ic_bottom_home_left_default)
                    error(R.drawable.ic_bottom_home_left_default)
                }
                binding.ivFragmentHomeBottomRight.load(state.homeImageUrl.right, this@HomeFragment.imageLoader) {
                    fallback(R.drawable.ic_bottom_home_right_default)
                    error(R.drawable.ic_bottom_home_right_default)
                }
            }

            // HANDLE: Ids
            idAdapter.submitGeneralIds(state.generalIdList, state.appState.isOffline)

            // HANDLE: Notify
            this@HomeFragment.notifySuspendedRevokedId(
                state.notifySuspendedRevokedList.firstOrNull(),
                SuspendedCredentialNotifier(this@HomeFragment)
            )

            // HANDLE: No more Ids -> Reset application
            if (state.isPrivateIdActivated == HomeViewModel.Activated.NO &&
                state.isWorkIdActivated == HomeViewModel.Activated.NO &&
                state.isTwoFaActivated == HomeViewModel.Activated.NO
            ) {
                // Runs only when all three activation states are NO. Any other Activated value in
                // one of them skips it. Notifications are cancelled before the application is
                // reset.
                this@HomeFragment.notificationHelper.cancelAllNotifications()
                resetApplication(requireContext())
            }

            // HANDLE: Private Id activated on another device
            if (state.isActivatedOnAnotherDevice) {
                // Checked on every emission, so it fires again for each emission while the flag
                // stays true.
                activityNavController.navigateIfOrIgnore(
                    R.id.homeFragment,
                    HomeFragmentDirections.actionHomeToPrivateActivatedElsewhere()
                )
            }

            // HANDLE: Start private id push activity
            if (self.privateIdRequest != state.privateIdRequest) {
                // The local copy is updated before anything else. If a later state carries EMPTY,
                // that emission only records it and launches nothing.
                self.privateIdRequest = state.privateIdRequest
                if (self.privateIdRequest != PrivateIdRequest.EMPTY) {
                    // Passes the request as an extra under a fully qualified key, then sends
                    // ClearPrivateIdRequest to the view model.
                    self.startActivity(
                        PushPrivateActivity.getStartIntent(self.requireContext())
                            .putExtra(
                                "no.ixmevex.mobile.android.mid2.key.PRIVATE_ID_REQUEST",
                                state.privateIdRequest
                            )
                    )
                    self.homeViewModel.sendEvent(HomeViewEvent.ClearPrivateIdRequest)
                }
            }

            // HANDLE: App rate
            if (self.isAppRatePending != state.isAppRatePending && state.appState.isOffline.not()) {
                // The flag is recorded only while online, so a pending rating that arrives while
                // offline is still caught by the first online emission. The dialog opens only on a
                // change to true.
                self.isAppRatePending = state.isAppRatePending
                if (state.isAppRatePending) showRateAppDialog(self)
            }

            // Errors are handled after all other updates of the emission.
            this@HomeFragment.handleError(state.error)
        }
    }

    // +-------------------------------------------------------------------+
    // | Show and refresh OTP code                                         |
    // +-------------------------------------------------------------------+

    fun showOTP(
        binding: FragmentHomeTwofaActionsBinding,
        token: TwoFaToken
    ) {
        // Builds the code together with its validity window, as start and end times in epoch
        // milliseconds.
        val otp: TwoFaTokenCode =
            when (token.type) {
                TwoFaToken.Type.HOTP -> {
                    // HOTP has no clock window. The code for counter + 1 is shown, and its window
                    // runs one period from now. For example, period 30 gives now to now + 30,000
                    // ms.
                    val currentTimeMillis = System.currentTimeMillis()
                    TwoFaTokenCode(
                        token.getHOTP(token.counter + 1),
                        currentTimeMillis,
                        currentTimeMillis + token.period * 1000,
                        token
                    )
                }
                TwoFaToken.Type.TOTP -> {
                    val seconds = System.currentTimeMillis() / 1000L
                    // TOTP takes the counter from Unix seconds. For example, at 1,000 s with
                    // period 30 the counter is 33 and the window is 990,000 to 1,020,000 ms, so
                    // every call within that slot shows the same code.
                    val counter = seconds / token.period
                    TwoFaTokenCode(
                        token.getHOTP(counter),
                        counter * token.period * 1000L,
                        (counter + 1) * token.period * 1000L,
                        token
                    )
                }
            }

        // Split the code into groups for readability
        binding.tvFragmentHomeTwofaActionsCode.text = when (otp.code.length) {
            // Six digits are split 3+3, for example 123456 becomes 123 456.
            6 -> "${otp.code.substring(0, 3)} ${otp.code.substring(3, 6)}"
            // Seven digits are split 2+3+2.
            7 -> "${otp.code.substring(0, 2)} ${otp.code.substring(2, 5)} ${otp.code.substring(5, 7)}"
            // Eight digits are split 4+4.
            8 -> "${otp.code.substring(0, 4)} ${otp.code.substring(4, 8)}"
            // Nine digits are split 3+3+3.
            9 -> "${otp.code.substring(0, 3)} ${otp.code.substring(3, 6)} ${otp.code.substring(6, 9)}"
            // Ten digits are split 3+4+3. Any other length is shown unbroken.
            10 -> "${otp.code.substring(0, 3)} ${otp.code.substring(3, 7)} ${otp.code.substring(7, 10)}"
            else -> otp.code
        }
        // Screen readers get codeAsDigits() instead of the spaced groups.
        binding.tvFragmentHomeTwofaActionsCode.contentDescription = otp.codeAsDigits()

        binding.ivFragmentHomeTwofaActionsCodeCopy.contentDescription =
            getRemoteString("home_bottom_sheet_twofa_code_copy")
        // The listener captures this otp, so each later showOTP call replaces it with one that
        // copies the new code. The clip uses the code as both its label and its text.
        binding.ivFragmentHomeTwofaActionsCodeCopy.setOnClickListener {
            // Copy to clipboard

            clipboard?.setPrimaryClip(
                ClipData.newPlainText(
                    otp.code,
                    otp.code
                )
            )

            // Show notification
            ToastNotificationHelper.showToastNotification(
                requireContext(),
                ToastNotificationHelper.Type.Successful,
                getRemoteString("home_bottom_sheet_twofa_code_copied")
            )
        }

        // PROGRESS BAR
        binding.pcvFragmentHomeTwofaActionsProgress.apply {
            // Progress counts in tenths of a second: 10,000 / 1000 is 10, so period 30 gives 300
            // steps.
            progressMax = 10_000 / 1000 * token.period
            getText = { "" }
        }

        // startProgress is the number of tenths already elapsed in the window. For example, period
        // 30 with 12,000 ms left gives 300 - 120 = 180.
        val millisLeftTilDone = otp.end - System.currentTimeMillis()
        val startProgress = (
                10_000 / 1000 * token.period -
                        millisLeftTilDone / 100
                ).toInt()

        binding.pcvFragmentHomeTwofaActionsProgress.apply {
            setProgress(startProgress)
        }

        // Announce value for accessibility
        binding.root.announceForAccessibility(
            "${getRemoteString(
                "accessibility_one_time_code"
            )} ${otp.codeAsDigits()}"
        )

        // Prepare info texts for accessibility
        val secondsLeft = getRemoteString("home_code_expires_in")
        val seconds = getRemoteString("accessibility_seconds")

        // Cancelling first keeps a single loop, whether a new sheet calls showOTP or the recursion
        // below does.
        currentOtpJob?.cancel()
        currentOtpJob = viewLifecycleOwner.lifecycleScope.launch {
            // One cycle per 100 ms left, so 120 cycles in the example above. Each cycle sets
            // progress to max - startProgress - cycle, which counts 120, 119 and so on down to 1.
            val cycles = (millisLeftTilDone / 100).toInt()
            repeat(cycles) { cycle ->
                val progress = (10_000 / 1000 * token.period - startProgress - cycle)
                binding.pcvFragmentHomeTwofaActionsProgress.setProgress(progress)
                // Announces at 20 and at 10 seconds left (progress 200 or 100, divided by 10).
                // With period 30 and 12 s left, only the 10-second announcement can fire.
                if (progress == 200 || progress == 100) {
                    binding.tvFragmentHomeTwofaActionsCode.announceForAccessibility(
                        "$secondsLeft ${progress / 10} $seconds"
                    )
                }
                // The delay matches the tenth-of-a-second unit of the progress values.
                delay(100L)
            }
            // The job clears itself and then recurses, and the next showOTP launches a countdown
            // for the new window. Because the loop runs in viewLifecycleOwner.lifecycleScope,
            // destroying the view cancels the chain.
            currentOtpJob = null
            showOTP(binding, token)
        }
    }

    private fun onOfflineBannerClicked(banner: View) {
        // Tapping the banner forces a refresh and then runs the shared listener with code 0 on the
        // banner view.
        homeViewModel.sendEvent(BaseViewModel.ForceRefresh)
        HomeFragmentClickListener(0, this).onClick(banner)
    }

    private fun showRateAppDialog(fragment: HomeFragment) {
        // Modal, not cancelable and without auto-dismiss, so it closes only through its own
        // listeners. lifecycleOwner ties the dialog to the view lifecycle.
        MaterialDialog(fragment.requireContext(), ModalDialog).apply {
            lifecycleOwner(fragment.viewLifecycleOwner)
            customView(R.layout.dialog_rate_app, scrollable = false)
            noAutoDismiss()
            cancelable(false)
            cancelOnTouchOutside(false)
        }.also { dialog ->
            val dialogBinding = DialogRateAppBinding.bind(dialog.getCustomView())

            // Internal translations
            dialogBinding.tvDialogRateAppTitle.text = fragment.getRemoteString("android_dialog_rate_app_title")
            dialogBinding.tvDialogRateAppMessage.text = fragment.getRemoteString("android_dialog_rate_app_message")
            // The second message line is not used in this dialog and is hidden.
            dialogBinding.tvDialogRateAppMessage2.visibility = View.GONE

            // Not now -button
            dialogBinding.bDialogRateAppNegative.text = fragment.getRemoteString("android_dialog_rate_app_not_now")
            dialogBinding.bDialogRateAppNegative.setOnClickListener(DismissRateDialogListener(dialog, fragment))

            // Done -button
            dialogBinding.bDialogRateAppPositive.text = fragment.getRemoteString("android_dialog_rate_app_good_yes")
            // The done button starts hidden, and the star listener below changes it.
            dialogBinding.bDialogRateAppPositive.visibility = View.GONE

            // Selection of star: the positive button then rates in the store or sends feedback
            val onStarSelection = RatingStarsClickListener(dialogBinding, dialog, fragment)
            dialogBinding.cbDialogRateAppStar1.setOnClickListener(onStarSelection)
            dialogBinding.cbDialogRateAppStar2.setOnClickListener(onStarSelection)
            dialogBinding.cbDialogRateAppStar3.setOnClickListener(onStarSelection)
            dialogBinding.cbDialogRateAppStar4.setOnClickListener(onStarSelection)
            dialogBinding.cbDialogRateAppStar5.setOnClickListener(onStarSelection)

            // Dialog
            dialog.onShow {
                // While the dialog is shown, the back-to-exit callback is disabled, so back
                // presses are not counted toward exiting. It is enabled again on dismiss. Showing
                // the dialog is reported with RateAppDialogShowed.
                fragment.onBackPressedCallback.isEnabled = false
                fragment.homeViewModel.sendEvent(HomeViewEvent.RateAppDialogShowed)
            }
            dialog.onDismiss { fragment.onBackPressedCallback.isEnabled = true }
            dialog.show()
        }
    }

    // +-------------------------------------------------------------------+
    // | Bottom sheets with actions for an id                              |
    // +-------------------------------------------------------------------+

    private fun showTwoFaActions(generalId: GeneralId) {
        // Only 2FA ids are accepted. Any other status throws IllegalArgumentException, with the id
        // in the message.
        require(generalId.status == GeneralId.Status.TWOFA) { "Wrong GeneralId: $generalId" }

        // A bottom sheet sized to its content and tied to the view lifecycle.
        val dialog = MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
            lifecycleOwner(this@HomeFragment.viewLifecycleOwner)
            cornerRadius(res = R.dimen.idapp_view_id_action_corner_radius)
            customView(R.layout.fragment_home_twofa_actions, scrollable = false, noVerticalPadding = true)
        }
        val actionsBinding = FragmentHomeTwofaActionsBinding.bind(dialog.getCustomView())

        actionsBinding.ivFragmentHomeTwofaActionsClose.contentDescription =
            getRemoteString("accessibility_btn_close")
        // Close and rename share HomeTwoFaClickListener, selected by code 0 or 1.
        actionsBinding.ivFragmentHomeTwofaActionsClose.setOnClickListener(HomeTwoFaClickListener(0, dialog, this, generalId))

        val twoFaToken = generalId.twoFaToken
        actionsBinding.tvFragmentHomeTwofaActionsIssuer.text = twoFaToken.issuer
        actionsBinding.tvFragmentHomeTwofaActionsLabel.text = twoFaToken.label
        // Logo source: the token's imageUrl, else firebaseLogoUrl, else an empty string. For
        // example, a blank imageUrl with a set firebaseLogoUrl loads the latter.
        val imageUrl: String = when {
            twoFaToken.imageUrl.isNotBlank() -> twoFaToken.imageUrl
            twoFaToken.firebaseLogoUrl.isNotBlank() -> twoFaToken.firebaseLogoUrl
            else -> ""
        }
        // A TextDrawable built from the issuer is shown while loading, and also when there is no
        // image or the load fails.
        actionsBinding.ivFragmentHomeTwofaActionsLogo.load(imageUrl) {
            val textDrawable = TextDrawable(dialog.context, twoFaToken.issuer)
            placeholder(textDrawable)
            fallback(textDrawable)
            error(textDrawable)
            crossfade(true)
        }

        // Starts the code display and its countdown before the sheet is shown.
        showOTP(actionsBinding, generalId.twoFaToken)

        actionsBinding.tvFragmentHomeTwofaActionsRename.text = getRemoteString("home_bottom_sheet_rename_twofa")
        actionsBinding.tvFragmentHomeTwofaActionsRename.setOnClickListener(HomeTwoFaClickListener(1, dialog, this, generalId))
        actionsBinding.tvFragmentHomeTwofaActionsRemove.text = getRemoteString("home_bottom_sheet_remove_twofa")
        actionsBinding.tvFragmentHomeTwofaActionsRemove.setOnClickListener(RemoveTwoFaAccountListener(dialog, this, generalId))
        // Dismiss handling is handed to TwoFaDismissedHandler for this id.
        dialog.onDismiss(TwoFaDismissedHandler(this, generalId))
        dialog.show()
        idActionsBottomSheet = dialog
    }

    /**
     * Unlike showTwoFaActions, this builder has no status precondition. An unexpected status only
     * logs a warning, and the first and second actions then keep their layout state without
     * listeners.
     */
    private fun showIdActions(generalId: GeneralId) {
        val dialog = MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
            lifecycleOwner(this@HomeFragment.viewLifecycleOwner)
            cornerRadius(res = R.dimen.idapp_view_id_action_corner_radius)
            customView(R.layout.fragment_home_id_actions, scrollable = false, noVerticalPadding = true)
        }
        val actionsBinding = FragmentHomeIdActionsBinding.bind(dialog.getCustomView())

        with(actionsBinding) {
            ivFragmentIdActionsClose.contentDescription = getRemoteString("accessibility_btn_close")
            ivFragmentIdActionsClose.setOnClickListener(HomeActionClickListener(0, dialog, this@HomeFragment, generalId))
            tvFragmentHomeIdActionsName.text = generalId.name

            // Private ids get white text, the bundled logo and the private header background. Work
            // ids get the work text colour, load their own logoUrl and use the work background.
            if (generalId.isPrivateId) {
                val color = ContextCompat.getColor(requireContext(), android.R.color.white)
                tvFragmentHomeIdActionsName.setTextColor(color)
                tvFragmentHomeIdActionsType.text = getString(R.string.ixmevex_id)
                tvFragmentHomeIdActionsType.setTextColor(color)
                ivFragmentHomeIdActionsLogo.setImageDrawable(
                    AppCompatResources.getDrawable(requireContext(), R.drawable.ic_logo_24dp)
                )
                vFragmentHomeIdActionsTitle.background =
                    AppCompatResources.getDrawable(requireContext(), R.drawable.background_home_id_action_private)
                ivFragmentIdActionsClose.imageTintList = ColorStateList.valueOf(color)
            } else {
                val color = ContextCompat.getColor(requireContext(), R.color.idAppColorIdTextWork)
                tvFragmentHomeIdActionsName.setTextColor(color)
                tvFragmentHomeIdActionsType.text = getString(R.string.ixmevex_id_work)
                tvFragmentHomeIdActionsType.setTextColor(color)
                ivFragmentHomeIdActionsLogo.load(generalId.logoUrl)
                vFragmentHomeIdActionsTitle.background =
                    AppCompatResources.getDrawable(requireContext(), R.drawable.background_home_id_action_work)
                ivFragmentIdActionsClose.imageTintList = ColorStateList.valueOf(color)
            }

            // LOCKED and SUSPENDED show one action and hide the second. Active work and private
            // ids show two actions, with codes 3 and 4.
            when (generalId.status) {
                GeneralId.Status.LOCKED -> {
                    tvFragmentHomeIdActionsFirst.text = getRemoteString("home_bottom_sheet_unlock_id")
                    tvFragmentHomeIdActionsFirst.setOnClickListener(HomeActionClickListener(1, dialog, this@HomeFragment, generalId))
                    tvFragmentHomeIdActionsSecond.visibility = View.GONE
                }
                GeneralId.Status.SUSPENDED -> {
                    // Puts an info icon at the start of the text. The zeros mean no drawable on
                    // the other sides.
                    tvFragmentHomeIdActionsFirst.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_suspended_id_info_24dp,
                        0,
                        0,
                        0
                    )
                    tvFragmentHomeIdActionsFirst.text = getRemoteString("home_bottom_sheet_why_suspended")
                    tvFragmentHomeIdActionsFirst.setOnClickListener(HomeActionClickListener(2, dialog, this@HomeFragment, generalId))
                    tvFragmentHomeIdActionsSecond.visibility = View.GONE
                }
                GeneralId.Status.ACTIVE_WORK, GeneralId.Status.ACTIVE_PRIVATE -> {
                    tvFragmentHomeIdActionsFirst.text = getRemoteString("home_bottom_sheet_change_pin")
                    tvFragmentHomeIdActionsFirst.setOnClickListener(HomeActionClickListener(3, dialog, this@HomeFragment, generalId))
                    tvFragmentHomeIdActionsSecond.text = getRemoteString("home_bottom_sheet_forgot_pin")
                    tvFragmentHomeIdActionsSecond.setOnClickListener(HomeActionClickListener(4, dialog, this@HomeFragment, generalId))
                }
                else -> XLog.w(
                    getLog("showIdActions", "Unexpected id(${generalId.id}) status: ${generalId.status}")
                )
            }

            tvFragmentHomeIdActionsRemove.text = getRemoteString("home_bottom_sheet_remove_id")
            tvFragmentHomeIdActionsRemove.setOnClickListener(RemoveIdListener(dialog, this@HomeFragment, generalId))
        }
        // Dismiss handling is handed to IdActionsDismissedHandler for this id.
        dialog.onDismiss(IdActionsDismissedHandler(this, generalId))
        dialog.show()
        idActionsBottomSheet = dialog
    }

    // +-------------------------------------------------------------------+
    // | Id adapter -group, diff, -stable id, -view type, -onCreate, bind  |
    // +-------------------------------------------------------------------+

    sealed class Id {
        abstract val type: Type
        /**
         * Each row type carries its layout id, which IdAdapter uses directly as the RecyclerView
         * view type, so the six layouts must stay distinct.
         */
        sealed class Type(val layoutId: Int) {
            object Header : Type(layoutId = R.layout.fragment_home_id_header_item)
            object Locked : Type(layoutId = R.layout.fragment_home_id_blocked_item)
            object Suspended : Type(layoutId = R.layout.fragment_home_id_suspended_item)
            object ActiveWork : Type(layoutId = R.layout.fragment_home_id_active_work_item)
            object ActivePrivate : Type(layoutId = R.layout.fragment_home_id_active_private_item)
            object TwoFa : Type(layoutId = R.layout.fragment_home_id_twofa_item)
        }

        /**
         * Section header row. Its type defaults to Type.Header.
         */
        data class Header(override val type: Type = Type.Header, val title: String) : Id()

        /**
         * status is display text, filled only for locked and suspended rows. overlap is true for
         * every row after the first within the work, private and 2FA groups.
         */
        data class Content(
            override val type: Type,
            val generalId: GeneralId,
            val status: String = "",
            val isOffline: Boolean,
            val overlap: Boolean = false
        ) : Id()
    }

    /**
     * Turns the flat GeneralId list into grouped rows and binds them through one of two holder
     * classes.
     */
    class IdAdapter(val homeFragment: HomeFragment) : ListAdapter<Id, IdViewHolder>(object : DiffUtil.ItemCallback<Id>() {
        /**
         * Items match only when both the type and all data are equal, so any changed field, such
         * as isOffline, makes DiffUtil treat the row as removed and inserted rather than changed.
         * The casts hold because, in the lists built here, only Header items carry Type.Header.
         */
        override fun areItemsTheSame(oldItem: Id, newItem: Id): Boolean =
            oldItem.type == newItem.type && when (oldItem) {
                is Id.Header -> oldItem == (newItem as Id.Header)
                is Id.Content -> oldItem == (newItem as Id.Content)
            }

        /**
         * Content sameness is also decided by data-class equality.
         */
        override fun areContentsTheSame(oldItem: Id, newItem: Id): Boolean = when (oldItem) {
            is Id.Header -> oldItem == (newItem as Id.Header)
            is Id.Content -> oldItem == (newItem as Id.Content)
        }
    }) {

        // Groups the ids by status, with headers when more than one group is shown
        fun submitGeneralIds(generalIdList: List<GeneralId>, isOffline: Boolean) {
            // Rows are grouped by status in a fixed order: locked, suspended, work, private, 2FA.
            // Ids with any other status are dropped.
            val lockedIds = generalIdList.filter { it.status == GeneralId.Status.LOCKED }.map {
                Id.Content(
                    Id.Type.Locked,
                    it,
                    homeFragment.getRemoteString("item_blocked_id_status"),
                    isOffline
                )
            }
            val suspendedIds = generalIdList.filter { it.status == GeneralId.Status.SUSPENDED }.map {
                Id.Content(
                    Id.Type.Suspended,
                    it,
                    homeFragment.getRemoteString("item_suspended_id_status"),
                    isOffline
                )
            }
            val workIds = generalIdList.filter { it.status == GeneralId.Status.ACTIVE_WORK }.map {
                Id.Content(Id.Type.ActiveWork, it, isOffline = isOffline)
            }
            val privateIds = generalIdList.filter { it.status == GeneralId.Status.ACTIVE_PRIVATE }.map {
                Id.Content(Id.Type.ActivePrivate, it, isOffline = isOffline)
            }
            val twoFaIds = generalIdList.filter { it.status == GeneralId.Status.TWOFA }.map {
                Id.Content(Id.Type.TwoFa, it, isOffline = isOffline)
            }

            // Counts the non-empty groups, and headers appear only when there are two or more. For
            // example, one locked and two work ids give Header, locked, Header, work,
            // work(overlap).
            var groupCount = if (lockedIds.isNotEmpty()) 1 else 0
            if (suspendedIds.isNotEmpty()) groupCount++
            if (workIds.isNotEmpty()) groupCount++
            if (privateIds.isNotEmpty()) groupCount++
            if (twoFaIds.isNotEmpty()) groupCount++
            val showHeaders = groupCount > 1

            var list: List<Id> = emptyList()
            if (showHeaders && lockedIds.isNotEmpty()) {
                list = list + Id.Header(title = homeFragment.getRemoteString("home_screen_blocked_id_title"))
            }
            list = list + lockedIds
            if (showHeaders && suspendedIds.isNotEmpty()) {
                list = list + Id.Header(title = homeFragment.getRemoteString("home_screen_suspended_id_title"))
            }
            list = list + suspendedIds
            if (showHeaders && workIds.isNotEmpty()) {
                list = list + Id.Header(title = homeFragment.getRemoteString("home_screen_work_id_title"))
            }
            // Only the first row of a group keeps overlap false. A group with one row adds it
            // unchanged.
            list = if (workIds.size > 1) {
                list + workIds.first() + workIds.drop(1).map { it.copy(overlap = true) }
            } else {
                list + workIds
            }
            if (showHeaders && privateIds.isNotEmpty()) {
                list = list + Id.Header(title = homeFragment.getRemoteString("home_screen_private_id_title"))
            }
            list = if (privateIds.size > 1) {
                list + privateIds.first() + privateIds.drop(1).map { it.copy(overlap = true) }
            } else {
                list + privateIds
            }
            if (showHeaders && twoFaIds.isNotEmpty()) {
                list = list + Id.Header(title = homeFragment.getRemoteString("home_screen_twofa_id_title"))
            }
            // For example, three 2FA ids on their own give no header and rows with overlap false,
            // true, true.
            list = if (twoFaIds.size > 1) {
                list + twoFaIds.first() + twoFaIds.drop(1).map { it.copy(overlap = true) }
            } else {
                list + twoFaIds
            }
            // ListAdapter diffs the new list against the current one off the main thread and then
            // applies the changes.
            submitList(list)
        }

        // Ids are String hash codes of the header title or of the GeneralId's id, so identical
        // titles give identical item ids.
        override fun getItemId(position: Int): Long = when (val item = getItem(position)) {
            is Id.Header -> item.title.hashCode().toLong()
            is Id.Content -> item.generalId.id.hashCode().toLong()
        }

        // The row's layout id doubles as its view type.
        override fun getItemViewType(position: Int): Int = getItem(position).type.layoutId

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdViewHolder {
            // An unknown view type throws IllegalArgumentException.
            val itemBinding: ViewBinding = when (viewType) {
                R.layout.fragment_home_id_header_item -> FragmentHomeIdHeaderItemBinding.inflate(
                    homeFragment.layoutInflater,
                    parent,
                    false
                )
                R.layout.fragment_home_id_blocked_item -> FragmentHomeIdBlockedItemBinding.inflate(
                    homeFragment.layoutInflater,
                    parent,
                    false
                )
                R.layout.fragment_home_id_suspended_item -> FragmentHomeIdSuspendedItemBinding.inflate(
                    homeFragment.layoutInflater,
                    parent,
                    false
                )
                R.layout.fragment_home_id_active_work_item -> FragmentHomeIdActiveWorkItemBinding.inflate(
                    homeFragment.layoutInflater,
                    parent,
                    false
                )
                R.layout.fragment_home_id_active_private_item -> FragmentHomeIdActivePrivateItemBinding.inflate(
                    homeFragment.layoutInflater,
                    parent,
                    false
                )
                R.layout.fragment_home_id_twofa_item -> FragmentHomeIdTwofaItemBinding.inflate(
                    homeFragment.layoutInflater,
                    parent,
                    false
                )
                else -> throw IllegalArgumentException("Unexpected layoutId")
            }
            // The header layout gets a HeaderViewHolder. All five content layouts share
            // ContentViewHolder, which casts its binding per row type in bind.
            return when (viewType) {
                R.layout.fragment_home_id_header_item -> IdViewHolder.HeaderViewHolder(itemBinding, homeFragment)
                else -> IdViewHolder.ContentViewHolder(itemBinding, homeFragment)
            }
        }

        override fun onBindViewHolder(holder: IdViewHolder, position: Int) {
            holder.bind(getItem(position))
        }
    }

    /**
     * Holds the fragment so bound rows can open the action sheets.
     */
    sealed class IdViewHolder(
        itemBinding: ViewBinding,
        val homeFragment: HomeFragment
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        abstract fun bind(id: Id) // Content: isOffline removes the foreground ripple

        class HeaderViewHolder(
            internal val itemBinding: ViewBinding,
            homeFragment: HomeFragment
        ) : IdViewHolder(itemBinding, homeFragment) {

            override fun bind(id: Id) {
                // The cast holds because only the header layout reaches this holder.
                with((itemBinding as FragmentHomeIdHeaderItemBinding).tvFragmentHomeIdHeaderItemTitle) {
                    text = (id as Id.Header).title
                }
            }
        }

        class ContentViewHolder(
            internal val itemBinding: ViewBinding,
            homeFragment: HomeFragment
        ) : IdViewHolder(itemBinding, homeFragment) {

            /**
             * The values below are resolved once per holder and reused on every bind, and the lazy
             * drawables load on first use.
             */
            private val context = itemBinding.root.context

            /**
             * Border width of 2 dp, in pixels.
             */
            private val dp2: Int = context.dpToPixels(2f)

            // Logo
            private val dp4: Float = context.dpToPixels(4f).toFloat()
            /**
             * Rounded corners of 4 dp on every side for loaded logos.
             */
            private val transformations = RoundedCornersTransformation(dp4, dp4, dp4, dp4)
            private val logoBackground: Drawable? by lazy(LazyThreadSafetyMode.NONE) {
                AppCompatResources.getDrawable(context, R.drawable.background_home_id_logo)
            }
            private val logoPrivateLocked: Drawable? by lazy(LazyThreadSafetyMode.NONE) {
                AppCompatResources.getDrawable(context, R.drawable.ic_logo_private_locked_24dp)
            }

            // Ripple
            private val colorIdBorderWorkDefault: Int =
                context.getColor(R.color.idAppColorIdBorderWork)
            private val rippleOnIdWorkActive: Drawable? by lazy(LazyThreadSafetyMode.NONE) {
                AppCompatResources.getDrawable(context, R.drawable.ripple_home_id_work_active)
            }
            private val rippleOnIdPrivateActive: Drawable? by lazy(LazyThreadSafetyMode.NONE) {
                AppCompatResources.getDrawable(context, R.drawable.ripple_home_id_private_active)
            }
            private val rippleOnIdBlocked: Drawable? by lazy(LazyThreadSafetyMode.NONE) {
                AppCompatResources.getDrawable(context, R.drawable.ripple_home_id_blocked)
            }
            private val rippleOnIdSuspended: Drawable? by lazy(LazyThreadSafetyMode.NONE) {
                AppCompatResources.getDrawable(context, R.drawable.ripple_home_id_suspended)
            }

            override fun bind(id: Id) {
                val content = id as Id.Content
                val generalId = content.generalId

                // Set again on each bind because holders are recycled. 2FA rows open their sheet
                // even offline, while other rows open only when the row was built online.
                itemBinding.root.setOnClickListener {
                    if (generalId.status == GeneralId.Status.TWOFA) {
                        homeFragment.showTwoFaActions(generalId)
                    } else if (!content.isOffline) {
                        homeFragment.showIdActions(generalId)
                    }
                }

                when (id.type) {
                    is Id.Type.Locked -> {
                        val binding = itemBinding as FragmentHomeIdBlockedItemBinding

                        with(binding.tvFragmentHomeIdBlockedItemName) {
                            text = generalId.name
                        }
                        with(binding.tvFragmentHomeIdBlockedItemStatus) {
                            text = content.status
                        }

                        with(binding.ivFragmentHomeIdBlockedItem) {
                            // Private locked ids show the bundled locked logo. Other locked ids
                            // load their logoUrl with rounded corners. Both sit on the shared logo
                            // background.
                            if (generalId.isPrivateId) {
                                setImageDrawable(logoPrivateLocked)
                            } else {
                                load(generalId.logoUrl) {
                                    transformations(this@ContentViewHolder.transformations)
                                }
                            }
                            background = logoBackground
                        }

                        with(binding.clFragmentHomeIdBlocked) {
                            foreground = if (content.isOffline.not()) rippleOnIdBlocked else null
                        }
                    }
                    is Id.Type.Suspended -> {
                        val binding = itemBinding as FragmentHomeIdSuspendedItemBinding

                        with(binding.tvFragmentHomeIdSuspendedItemName) {
                            text = generalId.name
                        }
                        with(binding.tvFragmentHomeIdSuspendedItemStatus) {
                            text = content.status
                        }

                        with(binding.ivFragmentHomeIdSuspendedItem) {
                            load(generalId.logoUrl) {
                                transformations(this@ContentViewHolder.transformations)
                            }
                            background = logoBackground
                        }

                        with(binding.clFragmentHomeIdSuspended) {
                            foreground = if (content.isOffline.not()) rippleOnIdSuspended else null
                        }
                    }
                    is Id.Type.ActiveWork -> {
                        val binding = itemBinding as FragmentHomeIdActiveWorkItemBinding

                        with(binding.tvFragmentHomeIdActiveWorkItemName) {
                            text = generalId.name
                        }

                        with(binding.ivFragmentHomeIdActiveWorkItem) {
                            load(generalId.logoUrl)
                        }

                        (binding.clFragmentHomeIdActiveWork.background?.mutate() as? LayerDrawable)
                            ?.findDrawableByLayerId(R.id.background_home_id_active_work_item_border)
                            ?.let { it as? GradientDrawable }
                            ?.also {
                                // mutate() gives this row's background its own state, so the
                                // stroke set here does not recolour other rows that share the
                                // drawable. The stroke is 2 dp wide.
                                var borderColor = colorIdBorderWorkDefault
                                try {
                                    // Accepts colours with or without '#', for example FF0000
                                    // becomes #FF0000. A value Color.parseColor rejects leaves the
                                    // default work border colour.
                                    borderColor = if (!generalId.color.startsWith('#')) {
                                        Color.parseColor("#${generalId.color}")
                                    } else {
                                        Color.parseColor(generalId.color)
                                    }
                                } catch (e: IllegalArgumentException) {
                                }
                                it.setStroke(dp2, borderColor)
                            }

                        with(binding.clFragmentHomeIdActiveWork) {
                            foreground = if (content.isOffline.not()) rippleOnIdWorkActive else null
                        }
                    }
                    is Id.Type.ActivePrivate -> {
                        // Private rows bind only their name and the online ripple.
                        val binding = itemBinding as FragmentHomeIdActivePrivateItemBinding

                        with(binding.tvFragmentHomeIdActivePrivateItemName) {
                            text = generalId.name
                        }

                        with(binding.clFragmentHomeIdActivePrivate) {
                            foreground = if (content.isOffline.not()) rippleOnIdPrivateActive else null
                        }
                    }
                    is Id.Type.TwoFa -> {
                        // Uses the same logo fallback as the 2FA sheet, and sets no ripple
                        // foreground.
                        val binding = itemBinding as FragmentHomeIdTwofaItemBinding
                        val twoFaToken = generalId.twoFaToken

                        with(binding.tvFragmentHomeIdTwofaItemLabel) {
                            text = twoFaToken.label
                        }
                        with(binding.tvFragmentHomeIdTwofaItemIssuer) {
                            text = twoFaToken.issuer
                        }
                        val imageUrl: String = when {
                            twoFaToken.imageUrl.isNotBlank() -> twoFaToken.imageUrl
                            twoFaToken.firebaseLogoUrl.isNotBlank() -> twoFaToken.firebaseLogoUrl
                            else -> ""
                        }
                        with(binding.ivFragmentHomeIdTwofaItem) {
                            load(imageUrl) {
                                val textDrawable = TextDrawable(this@ContentViewHolder.context, twoFaToken.issuer)
                                placeholder(textDrawable)
                                fallback(textDrawable)
                                error(textDrawable)
                                crossfade(true)
                            }
                        }
                    }
                    else -> throw IllegalArgumentException("Wrong id.type")
                }
            }
        }
    }

    // +-------------------------------------------------------------------+
    // | Tip adapter -stable id, onCreate, bind, differ                    |
    // +-------------------------------------------------------------------+

    class TipsAdapter(val homeFragment: HomeFragment) : ListAdapter<Tip, TipViewHolder>(object : DiffUtil.ItemCallback<Tip>() {
        /**
         * Rows match by tip id and are rebound when any field differs.
         */
        override fun areItemsTheSame(oldItem: Tip, newItem: Tip): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Tip, newItem: Tip): Boolean = oldItem == newItem
    }) {

        // The stable id is the tip id itself.
        override fun getItemId(position: Int): Long = getItem(position).id.toLong()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipViewHolder =
            TipViewHolder(
                FragmentHomeTipItemBinding.inflate(homeFragment.layoutInflater, parent, false),
                homeFragment
            )

        override fun onBindViewHolder(holder: TipViewHolder, position: Int) {
            val tip: Tip = getItem(position)

            holder.itemBinding.tvFragmentTipItemTitle.text = tip.title
            holder.itemBinding.tvFragmentTipItemBody.text = tip.body
            // Mutated so tinting this tip's shadow and stroke layers leaves other tips'
            // backgrounds unchanged.
            with((holder.itemBinding.clFragmentTipItem.background.mutate() as LayerDrawable)) {
                // Night mode picks hexColorDark, otherwise hexColor. Color.parseColor throws
                // IllegalArgumentException for a value it cannot parse, and nothing catches it
                // here.
                val color = Color.parseColor(
                    when (holder.itemBinding.root.context.resources.configuration.uiMode and
                            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                        true -> tip.hexColorDark
                        false -> tip.hexColor
                    }
                )
                findDrawableByLayerId(R.id.background_tips_shadow).setTint(color)
                findDrawableByLayerId(R.id.background_tips_stroke).setTint(color)
            }

            when {
                // Opens the notification settings guide. The tip has no hide button because the
                // observer drops it once notifications are enabled.
                tip.type == "pushGuidance" -> {
                    holder.itemBinding.clFragmentTipItem.setOnClickListener(TipSettingsClickListener(holder))
                    holder.itemBinding.ivFragmentTipItem.visibility = View.VISIBLE
                    holder.itemBinding.ivFragmentTipItem.setImageDrawable(
                        AppCompatResources.getDrawable(
                            holder.itemBinding.root.context,
                            R.drawable.ic_tip_notifications_off_24dp
                        )
                    )
                    holder.itemBinding.ivFragmentTipItemHide.visibility = View.GONE
                }
                else -> {
                    // Setup image
                    holder.itemBinding.ivFragmentTipItem.visibility =
                        if (tip.imgUrl.isNotBlank()) View.VISIBLE else View.GONE
                    // Both the visibility and the load depend on a non-blank imgUrl, so a recycled
                    // holder hides the image of an earlier tip.
                    if (tip.imgUrl.isNotBlank()) {
                        holder.itemBinding.ivFragmentTipItem.load(tip.imgUrl)
                    }

                    // Setup click listener
                    if (tip.url.isBlank()) holder.itemBinding.clFragmentTipItem.setOnClickListener(TipViewHolderNoOpClickListener)
                    else holder.itemBinding.clFragmentTipItem.setOnClickListener {
                        // A non-blank url opens with ACTION_VIEW. A blank url gets the no-op
                        // listener instead, which replaces any listener a recycled holder kept
                        // from an earlier tip.
                        holder.homeFragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(tip.url)))
                    }

                    // Hide button
                    holder.itemBinding.ivFragmentTipItemHide.apply {
                        // Shown again because pushGuidance hides it on recycled holders. A tap
                        // sends HideTip, and the observer drops tips marked hidden when the next
                        // state arrives.
                        visibility = View.VISIBLE
                        setOnClickListener {
                            holder.homeFragment.homeViewModel.sendEvent(HomeViewEvent.HideTip(tip.id))
                        }
                        contentDescription = holder.homeFragment.getRemoteString("accessibility_btn_hide")
                    }
                }
            }
        }
    }

    /**
     * Keeps the binding and the fragment so the adapter can fill views, open urls and reach the
     * view model.
     */
    class TipViewHolder(
        internal val itemBinding: FragmentHomeTipItemBinding,
        val homeFragment: HomeFragment
    ) : RecyclerView.ViewHolder(itemBinding.root)
}
