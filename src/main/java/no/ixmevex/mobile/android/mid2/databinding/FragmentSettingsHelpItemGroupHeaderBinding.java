/*
 * Inflates and binds a group header row made of a LinearLayoutCompat and a text view. Unlike the
 * screen bindings, it adds two inflate helpers. Both end in bind, which checks the two ids and
 * casts the root.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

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

  /**
   * Shortcut with no parent: the row is inflated without parent layout params and stays detached.
   */
  @NonNull
  public static FragmentSettingsHelpItemGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached, so the returned root is the new row rather than the parent and
   * bind runs on the row. A given parent supplies layout params for the row and also receives it
   * when attachToParent is true. Passing true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static FragmentSettingsHelpItemGroupHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_help_item_group_header, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps root pointing at the row; inflating with attachment would
      // have returned the parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the row's own root, not the parent; the root must be a LinearLayoutCompat for the
   * final cast.
   */
  @NonNull
  public static FragmentSettingsHelpItemGroupHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById also matches the view it is called on, so this id may belong to the root row
      // itself, in which case this field and rootView are the same object.
      id = R.id.ll_fragment_settings_help_item_group_header;
      LinearLayoutCompat llFragmentSettingsHelpItemGroupHeader = rootView.findViewById(id);
      if (llFragmentSettingsHelpItemGroupHeader == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_help_item_group_header;
      AppCompatTextView tvFragmentSettingsHelpItemGroupHeader = rootView.findViewById(id);
      if (tvFragmentSettingsHelpItemGroupHeader == null) {
        break missingId;
      }

      return new FragmentSettingsHelpItemGroupHeaderBinding((LinearLayoutCompat) rootView, llFragmentSettingsHelpItemGroupHeader, tvFragmentSettingsHelpItemGroupHeader);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
