/*
 * Binds the lock-code warning layout by looking up each view in the fragment's inflated root and
 * passing them to FragmentLockCodeWarningBinding. Because it is a function object, it can be
 * handed to viewBinding as a (Fragment) to binding function.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.lockcode

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import android.view.View
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentLockCodeWarningBinding

object LockCodeWarningBindingFactory : (Fragment) -> FragmentLockCodeWarningBinding {
    override fun invoke(fragment: Fragment): FragmentLockCodeWarningBinding {
        // requireView throws if the fragment has no view yet or it was destroyed.
        val view = fragment.requireView()
        // Any absent ID fails immediately, with its resource name in the message.
        fun missing(@IdRes id: Int) : Nothing {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        fun <T : View> find(@IdRes id: Int) : T {
            @Suppress("UNCHECKED_CAST")
            return view.findViewById(id) ?: missing(id)
        }

        // The root must be a ConstraintLayout or the cast throws. The arguments must follow the
        // binding constructor's parameter order.
        return FragmentLockCodeWarningBinding(
            view as ConstraintLayout,
            find(R.id.b_fragment_lock_code_cancel),
            find(R.id.b_fragment_lock_code_set_app_lock),
            find(R.id.ib_fragment_lock_code_warning_back),
            find(R.id.tv_fragment_lock_code_warning_bar_title),
            find(R.id.iv_fragment_lock_code_warning),
            find(R.id.tv_fragment_lock_code_warning_message),
            find(R.id.tv_fragment_lock_code_warning_message_warning_message),
            find(R.id.tv_fragment_lock_code_warning_title),
            find(R.id.tv_fragment_lock_code_warning_title_warning)
        )
    }
}
