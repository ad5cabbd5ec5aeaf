/*
 * Acts on the rating dialog's positive button once a star count has been picked: it either sends
 * the user to the app's store listing or opens a pre-filled feedback e-mail.
 * RatingStarsClickListener creates it with a kind and rating and passes itself as parent, from
 * which the fragment, its view model and its context are read. Both paths first tell the view
 * model the app was rated and log a "rating" analytics event, then launch an intent. If no app can
 * handle the intent, the fragment reports an error; any other failure is only logged.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import com.google.firebase.analytics.FirebaseAnalytics

import com.elvishew.xlog.XLog
import no.ixmevex.mobile.android.mid2.helpers.getLog

import no.ixmevex.mobile.android.mid2.domain.model.NoEmailApp
import no.ixmevex.mobile.android.mid2.domain.model.NoWebBrowserApp
import no.ixmevex.mobile.android.mid2.viewmodel.home.HomeViewEvent

// kind 0 opens the store listing, kind 1 composes a feedback e-mail
class RatingActionListener(
        private val kind: Int, private val rating: Int, private val parent: RatingStarsClickListener
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any kind other than 0 or 1 does nothing.
        when (kind) {
            0 -> {
                val fragment = parent.fragment
                // The event and analytics log are sent before any launch, so the rating is
                // recorded even when no app can open the listing.
                fragment.homeViewModel.sendEvent(HomeViewEvent.UserRatedApp)
                FirebaseAnalytics.getInstance(parent.fragment.requireContext()).logEvent("rating", Bundle().apply {
                    putInt("rating_value", rating)
                })
                // The market scheme is tried first; FLAG_ACTIVITY_NEW_TASK lets the activity start
                // in its own task.
                val storeIntent = Intent(
                        Intent.ACTION_VIEW, Uri.parse("market://details?id=no.ixmevex.mobile.android.mid2")
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val context = parent.fragment.requireContext()
                // runCatching catches whatever startActivity throws, so a failed launch never
                // escapes onClick.
                runCatching {
                    context.startActivity(storeIntent)
                }.getOrElse {
                    // ActivityNotFoundException means no store app handles the market scheme, so
                    // the same listing is retried as a web URL; any other error is only logged
                    // with the intent's URI.
                    when (it) {
                        is ActivityNotFoundException -> {
                            val webIntent = Intent(
                                    Intent.ACTION_VIEW, Uri.parse(
                                    "https://play.google.com/store/apps/details?id=no.ixmevex.mobile.android.mid2"
                            )
                            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            val webContext = parent.fragment.requireContext()
                            runCatching {
                                webContext.startActivity(webIntent)
                            }.getOrElse { ex ->
                                when (ex) {
                                    is ActivityNotFoundException -> {
                                        // Neither a store app nor a browser resolved the intent,
                                        // so the fragment reports NoWebBrowserApp.
                                        fragment.handleError(NoWebBrowserApp)
                                    }
                                    else -> XLog.e(
                                            webIntent.getLog("startActivityCompat", webIntent.toUri(0)), ex
                                    )
                                }
                            }
                        }
                        else -> XLog.e(storeIntent.getLog("startActivityCompat", storeIntent.toUri(0)), it)
                    }
                }
            }
            // RatingStarsClickListener picks this path for ratings below 4, including 0. The
            // rating is recorded the same way before the mail is composed.
            1 -> {
                val fragment = parent.fragment
                fragment.homeViewModel.sendEvent(HomeViewEvent.UserRatedApp)
                FirebaseAnalytics.getInstance(parent.fragment.requireContext()).logEvent("rating", Bundle().apply {
                    putInt("rating_value", rating)
                })
                // The address and subject are remote strings, so they can change without a code
                // change.
                val emailAddress = parent.fragment.getRemoteString("android_dialog_rate_app_email_address")
                val emailSubject = parent.fragment.getRemoteString("android_dialog_rate_app_email_subject")
                // The body carries the device model and SDK level, so each feedback mail says
                // which device and Android version it came from.
                val emailBody = "SampleApp:7.0.1 Device:${Build.MODEL} API:${Build.VERSION.SDK_INT}"
                // The subject and body are URI-encoded, so spaces and symbols survive in the
                // mailto query; the address is inserted as is.
                val mailUri = "mailto:${emailAddress}?subject=${Uri.encode(emailSubject)}&body=${Uri.encode(emailBody)}"
                // ACTION_SENDTO with a mailto URI resolves only to apps that send e-mail.
                val mailIntent = Intent(Intent.ACTION_SENDTO).setData(Uri.parse(mailUri))
                val context = parent.fragment.requireContext()
                runCatching { context.startActivity(mailIntent) }.getOrElse {
                    when (it) {
                        is ActivityNotFoundException -> {
                            // No installed app accepts the mailto intent, so the fragment reports
                            // NoEmailApp.
                            fragment.handleError(NoEmailApp)
                        }
                        else -> XLog.e(mailIntent.getLog("startActivityCompat", mailIntent.toUri(0)), it)
                    }
                }
            }
        }
    }
}
