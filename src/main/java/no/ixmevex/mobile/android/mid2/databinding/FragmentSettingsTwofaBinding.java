/*
 * Binds the two-factor settings screen: a back button, a title, a tab strip and a ViewPager2. The
 * bind method finds each view by ID under the inflated root and builds the holder only when all
 * four are present. Otherwise it throws with the name of the first ID that was not found.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import androidx.annotation.NonNull;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentSettingsTwofaBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageButton ibFragmentSettingsTwofaBack;
    public final TabLayout tlFragmentSettingsTwofa;
    public final AppCompatTextView tvFragmentSettingsTwofaTitle;
    public final ViewPager2 vpFragmentSettingsTwofa;

    public FragmentSettingsTwofaBinding(final ConstraintLayout rootView, final AppCompatImageButton ibFragmentSettingsTwofaBack, final TabLayout tlFragmentSettingsTwofa, final AppCompatTextView tvFragmentSettingsTwofaTitle, final ViewPager2 vpFragmentSettingsTwofa) {
        this.rootView = rootView;
        this.ibFragmentSettingsTwofaBack = ibFragmentSettingsTwofaBack;
        this.tlFragmentSettingsTwofa = tlFragmentSettingsTwofa;
        this.tvFragmentSettingsTwofaTitle = tvFragmentSettingsTwofaTitle;
        this.vpFragmentSettingsTwofa = vpFragmentSettingsTwofa;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

  @NonNull
  public static FragmentSettingsTwofaBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID that failed. Control
    // then reaches the resource-name lookup and the throw below.
    missingId: {
      id = R.id.ib_fragment_settings_twofa_back;
      AppCompatImageButton ibFragmentSettingsTwofaBack = rootView.findViewById(id);
      if (ibFragmentSettingsTwofaBack == null) {
        break missingId;
      }

      id = R.id.tl_fragment_settings_twofa;
      TabLayout tlFragmentSettingsTwofa = rootView.findViewById(id);
      if (tlFragmentSettingsTwofa == null) {
        break missingId;
      }

      id = R.id.tv_fragment_settings_twofa_title;
      AppCompatTextView tvFragmentSettingsTwofaTitle = rootView.findViewById(id);
      if (tvFragmentSettingsTwofaTitle == null) {
        break missingId;
      }

      id = R.id.vp_fragment_settings_twofa;
      ViewPager2 vpFragmentSettingsTwofa = rootView.findViewById(id);
      if (vpFragmentSettingsTwofa == null) {
        break missingId;
      }

      // Reached only when all four views are non-null. The cast requires the root of the layout to
      // be a ConstraintLayout.
      return new FragmentSettingsTwofaBinding((ConstraintLayout) rootView, ibFragmentSettingsTwofaBack, tlFragmentSettingsTwofa, tvFragmentSettingsTwofaTitle, vpFragmentSettingsTwofa);
    }
    // Resolves the failing ID to its resource name for the message. The exception replaces the
    // binding, so no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
