package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import v.a0.a;

/**
 * Views for the two-factor settings screen: a back button, a title, and a tab row paired with a
 * pager.
 */
public final class FragmentSettingsTwofaBinding implements a {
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

    /**
     * Returns the constraint layout that contains the four views above.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
