/*
 * Runs one self-service web flow (change phone number, unblock private PIN or unblock work PIN) in
 * a web view, picked by the SelfServiceAction parcel carried in the launching intent. The action
 * supplies the completion URL. When the web view tries to open a URL containing it, the activity
 * finishes with RESULT_OK. The back button, or a missing action, finishes with RESULT_CANCELED.
 * For a work PIN the page URL is built here from a base URL setting. For the other two actions the
 * view model is asked for a base URL, and the state observer loads the first one that arrives.
 * Callers take getStartIntent and then call addToIntent on the action.
 */
package no.ixmevex.mobile.android.mid2.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.lifecycle.Observer
import androidx.webkit.WebViewClientCompat

import com.orhanobut.logger.Logger

import java.util.UUID

import kotlinx.android.parcel.Parcelize

import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.helpers.LanguageHelper
import no.ixmevex.mobile.android.mid2.databinding.ActivitySelfServiceBinding
import no.ixmevex.mobile.android.mid2.di.workIdApiSetting
import no.ixmevex.mobile.android.mid2.domain.model.InternationalNumber
import no.ixmevex.mobile.android.mid2.domain.model.Ssn
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.viewmodel.selfservice.SelfServiceViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.selfservice.SelfServiceViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class SelfServiceActivity : BaseIDAppActivity(R.layout.activity_self_service) {

    sealed class SelfServiceAction : Parcelable {
        abstract val completeUrl: String
        /**
         * A fresh random UUID as the intent action means two of these intents never compare equal
         * under Intent.filterEquals, even when only their extras differ.
         */
        fun addToIntent(intent: Intent) =
            intent
                .setAction(UUID.randomUUID().toString())
                .putExtra(KEY_SELF_SERVICE_ACTION, this)

        /**
         * Starts with "&", so it must be appended to a URL that already has a query string; if
         * systemLanguage were "nb" it yields "&language=nb".
         */
        fun getLanguage() = "&language=${LanguageHelper.systemLanguage}"

        @Parcelize
        class UnblockPinPrivateId(override val completeUrl: String = "exampleid://mobileapp/changePinCompleted") : SelfServiceAction()

        @Parcelize
        class UnblockPinWorkId @JvmOverloads constructor(val credentialId: String, override val completeUrl: String = "exampleid://mobileapp/changeWorkPin") : SelfServiceAction() {
            val urlString get() = "selfservice-api/initialization/change-ssid-pin?functions=change-ssid-pin&embedded=true&credentialId=$credentialId&completeUrl=$completeUrl${getLanguage()}"
        }

        @Parcelize
        class PrivateIdChangePhone(val ssnString: String, val internationalNumberString: String, override val completeUrl: String) : SelfServiceAction()

        /**
         * Only the class name is returned, so the onCreate log shows the action type and not field
         * values such as ssnString.
         */
        override fun toString() = this::class.java.simpleName

        companion object {
            const val KEY_SELF_SERVICE_ACTION = "no.ixmevex.mobile.android.mid2.key.SELF_SERVICE_ACTION"
        }
    }

    val selfServiceViewModel: SelfServiceViewModel by viewModel()
    /**
     * Makes sure only the first non-blank base URL from the state is loaded; later emissions, such
     * as progress counter changes, do not reload the page. It is a plain field, so it starts false
     * again whenever the activity is recreated.
     */
    private var isUrlLoadRequested = false
    /**
     * A getter, so the setting is read again on every access.
     */
    private val workIdApiBaseUrl get() = workIdApiSetting(this, "base_url", "https://api.vendor.example/")
    val binding by viewBinding { activity -> ActivitySelfServiceBinding.bind(activity.findViewById(R.id.container)) }

    override val progressView: View by lazy(LazyThreadSafetyMode.NONE) { binding.llActivitySelfServiceProgressbar }
    override val progressbarView: View by lazy(LazyThreadSafetyMode.NONE) { binding.pbActivitySelfService }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the intent has no such extra, for example when getStartIntent was used without
        // addToIntent.
        val selfServiceAction: SelfServiceAction? = intent?.getParcelableExtra(SelfServiceAction.KEY_SELF_SERVICE_ACTION)
        Logger.d(getLog("onCreate", selfServiceAction.toString()))

        // The early return also lets the code below treat selfServiceAction as non-null.
        if (selfServiceAction == null) {
            Logger.e(getLog("onCreate", "Action is null"))
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        binding.ibActivitySelfService.apply {
            setOnClickListener {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            contentDescription = getRemoteString("accessibility_btn_back")
        }


        binding.wvActivitySelfService.apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClientCompat() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    Logger.i(this@SelfServiceActivity.getLog("shouldOverrideUrlLoading", request.url.toString()))
                    // Matched with contains, so a redirect to the completion URL with extra query
                    // parameters also counts as success. Returning true stops the web view from
                    // trying to load the custom scheme.
                    return if (request.url.toString().contains(selfServiceAction.completeUrl)) {
                        setResult(Activity.RESULT_OK)
                        finish()
                        true
                    } else {
                        super.shouldOverrideUrlLoading(view, request)
                    }
                }

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    super.onReceivedSslError(view, handler, error)
                    // Cancelling the handler aborts the load on any certificate error instead of
                    // proceeding.
                    handler?.cancel()
                }
            }
        }

        // Exhaustive over the three sealed subclasses; only the work PIN case loads a URL
        // directly.
        when (selfServiceAction) {
            is SelfServiceAction.PrivateIdChangePhone -> {
                binding.tvActivitySelfServiceTitle.text = getRemoteString("self_service_title_change_number")
                selfServiceViewModel.sendEvent(
                    SelfServiceViewEvent.GetSelfServiceChangePhoneBaseUrl(
                        ssn = Ssn(selfServiceAction.ssnString),
                        internationalNumber = InternationalNumber(selfServiceAction.internationalNumberString, ""),
                        completeUrl = selfServiceAction.completeUrl
                    )
                )
            }
            is SelfServiceAction.UnblockPinPrivateId -> {
                binding.tvActivitySelfServiceTitle.text = getRemoteString("self_service_title_forgot_pin")
                selfServiceViewModel.sendEvent(
                    SelfServiceViewEvent.GetSelfServiceUnblockPinBaseUrl(completeUrl = selfServiceAction.completeUrl)
                )
            }
            is SelfServiceAction.UnblockPinWorkId -> {
                binding.tvActivitySelfServiceTitle.text = getRemoteString("self_service_title_forgot_pin")
                Logger.i(getLog("workUnblockPinBaseUrl", workIdApiBaseUrl + selfServiceAction.urlString))
                binding.wvActivitySelfService.loadUrl(workIdApiBaseUrl + selfServiceAction.urlString)
            }
        }
        // Starts hidden; the observer then shows it while workInProgressCounter > 0, so a counter
        // of 1 shows it and 0 hides it.
        showProgressBar(false)
        selfServiceViewModel.stateLiveData.observe(this, Observer { state ->
            Logger.d(getLog("getStateLiveData", state.toString()))
            showProgressBar(state.workInProgressCounter > 0)
            // Both branches share one flag, so if both base URLs were non-blank in the same state,
            // only the change-phone URL would be loaded.
            if (state.privateChangePhoneBaseUrl.isNotBlank() && !isUrlLoadRequested) {
                isUrlLoadRequested = true
                val url = state.privateChangePhoneBaseUrl + selfServiceAction.getLanguage()
                Logger.i(getLog("privateChangePhoneBaseUrl", url))
                binding.wvActivitySelfService.loadUrl(url)
            }
            if (state.privateUnblockPinBaseUrl.isNotBlank() && !isUrlLoadRequested) {
                isUrlLoadRequested = true
                val url = state.privateUnblockPinBaseUrl + selfServiceAction.getLanguage()
                Logger.i(getLog("privateUnblockPinBaseUrl", url))
                binding.wvActivitySelfService.loadUrl(url)
            }
            // Runs on every state emission, not only when a URL arrives.
            handleError(this, state.error)
        })
    }

    override fun onDestroy() {
        // Passing true also removes the cache files on disk, not just the in-memory cache.
        binding.wvActivitySelfService.clearCache(true)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // error() throws IllegalStateException, so any new intent delivered to a running instance
        // crashes the app.
        error("Unexpected onNewIntent: $intent")
    }

    companion object {
        /**
         * The returned intent carries no action yet; without addToIntent, onCreate finishes at
         * once with RESULT_CANCELED.
         */
        fun getStartIntent(context: Context) = Intent(context, SelfServiceActivity::class.java)
    }
}
