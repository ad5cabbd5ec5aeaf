package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binds one group heading in the help list. rootView and llFragmentSettingsHelpItemGroupHeader are
 * both LinearLayoutCompat. getRoot always returns rootView, so attach the binding to a parent
 * through that field.
 */
public final class FragmentSettingsHelpItemGroupHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llFragmentSettingsHelpItemGroupHeader;

  @NonNull
  public final AppCompatTextView tvFragmentSettingsHelpItemGroupHeader;

  public FragmentSettingsHelpItemGroupHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llFragmentSettingsHelpItemGroupHeader,
      @NonNull AppCompatTextView tvFragmentSettingsHelpItemGroupHeader) {
    this.rootView = rootView;
    this.llFragmentSettingsHelpItemGroupHeader = llFragmentSettingsHelpItemGroupHeader;
    this.tvFragmentSettingsHelpItemGroupHeader = tvFragmentSettingsHelpItemGroupHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
