/*
 * Rebuilds the boarding screen's navigation arguments from a Bundle. A missing dynamicLink key
 * yields null and a missing activationType key yields UNDEFINED, which matches the constructor
 * defaults. A value that is present is cast to its type, after checking that the type is
 * Parcelable or Serializable.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import no.ixmevex.mobile.android.mid2.domain.model.DynamicLink
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel

@Suppress("UNCHECKED_CAST", "DEPRECATION")
data class ActivationBoardingFragmentArgs(
  val dynamicLink: DynamicLink? = null,
  val activationType : ActivationViewModel.ActivationType = ActivationViewModel.ActivationType.UNDEFINED
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ActivationBoardingFragmentArgs {
      // Uses this class's loader so the bundle can unmarshal the app's own classes when it reads
      // the values.
      bundle.setClassLoader(ActivationBoardingFragmentArgs::class.java.classLoader)
      val __dynamicLink : DynamicLink?
      if (bundle.containsKey("dynamicLink")) {
        if (Parcelable::class.java.isAssignableFrom(DynamicLink::class.java) ||
            Serializable::class.java.isAssignableFrom(DynamicLink::class.java)) {
          // An explicit null under this key is accepted because the field is nullable.
          __dynamicLink = bundle.get("dynamicLink") as DynamicLink?
        } else {
          throw UnsupportedOperationException(DynamicLink::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __dynamicLink = null
      }
      val __activationType : ActivationViewModel.ActivationType
      if (bundle.containsKey("activationType")) {
        if (Parcelable::class.java.isAssignableFrom(ActivationViewModel.ActivationType::class.java) ||
            Serializable::class.java.isAssignableFrom(ActivationViewModel.ActivationType::class.java)) {
          // A key that is present but holds null is rejected, while an absent key falls back to
          // UNDEFINED.
          __activationType = bundle.get("activationType") as ActivationViewModel.ActivationType?
              ?: throw IllegalArgumentException("Argument \"activationType\" is marked as non-null but was passed a null value.")
        } else {
          throw UnsupportedOperationException(ActivationViewModel.ActivationType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __activationType = ActivationViewModel.ActivationType.UNDEFINED
      }
      return ActivationBoardingFragmentArgs(__dynamicLink, __activationType)
    }
  }
}
