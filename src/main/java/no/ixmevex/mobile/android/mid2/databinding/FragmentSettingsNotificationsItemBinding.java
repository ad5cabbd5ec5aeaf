/*
 * Binds a layout whose root is a single AppCompatImageView, checking one id before building the
 * binding.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSettingsNotificationsItemBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView ivFragmentSettingsNotificationsItem;

  public FragmentSettingsNotificationsItemBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView ivFragmentSettingsNotificationsItem) {
    this.rootView = rootView;
    this.ivFragmentSettingsNotificationsItem = ivFragmentSettingsNotificationsItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsNotificationsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is an image view with no children, and findViewById on a view that is not a group
      // matches only the view itself. So bind succeeds only when the root carries this id, and the
      // field is then the same object as rootView.
      id = R.id.iv_fragment_settings_notifications_item;
      AppCompatImageView ivFragmentSettingsNotificationsItem = rootView.findViewById(id);
      if (ivFragmentSettingsNotificationsItem == null) {
        break missingId;
      }

      // The cast cannot fail once the lookup succeeded, because the found view is the root and was
      // already assigned as an AppCompatImageView.
      return new FragmentSettingsNotificationsItemBinding((AppCompatImageView) rootView, ivFragmentSettingsNotificationsItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
