/*
 * Provides property delegates that create a ViewBinding on first read from an activity or fragment
 * and forget it when a chosen lifecycle is destroyed. The base class caches the binding and
 * registers the clearing observer. Each factory only picks the lifecycle owner: the activity
 * itself, the fragment's view lifecycle, or, for a DialogFragment, the view lifecycle when a view
 * exists and the fragment otherwise. A read after destruction runs the binder again.
 */
package no.ixmevex.mobile.android.mid2.helpers

import android.view.View
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds on first read and keeps the binding until the owner's lifecycle is destroyed.
 */
abstract class ViewBindingProperty<in R : Any, T : ViewBinding>(
    private val viewBinder: (R) -> T
) : ReadOnlyProperty<R, T> {

    /**
     * Holds the cached binding. It is null before the first read and again after the owner's
     * onDestroy.
     */
    private var viewBinding: T? = null

    protected abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner

    /**
     * The cache is not synchronized, and Lifecycle.addObserver expects the main thread, so reads
     * must happen there.
     */
    @MainThread
    override fun getValue(thisRef: R, property: KProperty<*>): T {
        viewBinding?.let { return it }
        // The owner is resolved before binding. For Fragment.viewLifecycleOwner this throws when
        // no view exists, so reads outside the view's lifetime fail.
        val lifecycle = getLifecycleOwner(thisRef).lifecycle
        return viewBinder(thisRef).also { binding ->
            viewBinding = binding
            // A fresh observer is added on every bind, so after a destroy the next read re-binds
            // against whatever owner is current then.
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    viewBinding = null
                }
            })
        }
    }
}

fun <T : ViewBinding> DialogFragment.dialogViewBinding(viewBinder: (DialogFragment) -> T): ViewBindingProperty<DialogFragment, T> =
    object : ViewBindingProperty<DialogFragment, T>(viewBinder) {

        // A DialogFragment may have no view at all, so the binding falls back to the fragment's
        // own lifecycle.
        override fun getLifecycleOwner(thisRef: DialogFragment): LifecycleOwner {
            // first use viewLifecycleOwner if the view is available
            if (thisRef.view != null) {
                return thisRef.viewLifecycleOwner
            }

            // else use the fragment lifecycle as fallback
            return thisRef
        }
    }

fun <A : AppCompatActivity, T : ViewBinding> A.viewBinding(viewBinder: (A) -> T): ViewBindingProperty<A, T> =
    object : ViewBindingProperty<A, T>(viewBinder) {

        override fun getLifecycleOwner(thisRef: A): LifecycleOwner {
            return thisRef
        }
    }

/**
 * Plain fragments always use the view lifecycle, so the binding is dropped when the fragment's
 * view is destroyed, not when the fragment itself is.
 */
fun <F : Fragment, T : ViewBinding> F.viewBinding(viewBinder: (F) -> T): ViewBindingProperty<F, T> =
    object : ViewBindingProperty<F, T>(viewBinder) {

        override fun getLifecycleOwner(thisRef: F): LifecycleOwner {
            return thisRef.viewLifecycleOwner
        }
    }

/** The binding's bind(View) applied to the fragment's view, e.g. `viewBinding(SomeBinding::bind)`. */
@JvmName("viewBindingFromView")
fun <F : Fragment, T : ViewBinding> F.viewBinding(
    vbFactory: (View) -> T,
    viewProvider: (F) -> View = { it.requireView() }
): ViewBindingProperty<F, T> = viewBinding { fragment: F -> vbFactory(viewProvider(fragment)) }
