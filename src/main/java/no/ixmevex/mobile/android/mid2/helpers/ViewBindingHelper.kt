package no.ixmevex.mobile.android.mid2.helpers

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> DialogFragment.dialogViewBinding(viewBinder: (DialogFragment) -> T): ViewBindingProperty<DialogFragment, T> =
    object : ViewBindingProperty<DialogFragment, T>(viewBinder) {

        // viewLifecycleOwner throws while the view is null, so the fragment's own lifecycle is
        // used instead.
        override fun getLifecycleOwner(thisRef: DialogFragment): LifecycleOwner {
            // first use viewLifecycleOwner if the view is available
            if (thisRef.view != null) {
                return thisRef.viewLifecycleOwner
            }

            // else use the fragment lifecycle as fallback
            return thisRef
        }
    }

fun <T : ViewBinding> AppCompatActivity.viewBinding(viewBinder: (AppCompatActivity) -> T): ViewBindingProperty<AppCompatActivity, T> =
    object : ViewBindingProperty<AppCompatActivity, T>(viewBinder) {

        override fun getLifecycleOwner(thisRef: AppCompatActivity): LifecycleOwner {
            return thisRef
        }
    }

fun <T : ViewBinding> Fragment.viewBinding(viewBinder: (Fragment) -> T): ViewBindingProperty<Fragment, T> =
    object : ViewBindingProperty<Fragment, T>(viewBinder) {

        override fun getLifecycleOwner(thisRef: Fragment): LifecycleOwner {
            // Accessing the binding before the view exists or after it is destroyed throws
            // IllegalStateException.
            return thisRef.viewLifecycleOwner
        }
    }
