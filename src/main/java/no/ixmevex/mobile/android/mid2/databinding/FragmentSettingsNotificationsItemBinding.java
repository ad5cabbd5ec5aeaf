package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds one notifications page item. The root is itself an AppCompatImageView, so the layout has
 * no container around the image.
 */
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
}
