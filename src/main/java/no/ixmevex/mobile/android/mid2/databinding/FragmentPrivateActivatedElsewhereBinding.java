/*
 * Gives typed references to the child views of one layout whose root is a ConstraintLayout, so
 * callers reach widgets through fields instead of repeated id lookups. A caller passes the
 * layout's root to bind. bind fetches each child by id through BindingViews.require in a fixed
 * order and feeds the results to the constructor, and getRoot then returns that same root.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class FragmentPrivateActivatedElsewhereBinding implements ViewBinding {
  /**
   * The exact object handed to bind, already cast to ConstraintLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bFragmentPrivateActivatedElsewhere;

  @NonNull
  public final AppCompatImageButton ibFragmentPrivateActivatedElsewhereClose;

  @NonNull
  public final AppCompatTextView tvFragmentPrivateActivatedElsewhereMessage;

  @NonNull
  public final AppCompatTextView tvFragmentPrivateActivatedElsewhereSubtitle;

  @NonNull
  public final AppCompatTextView tvFragmentPrivateActivatedElsewhereTitle;

  /**
   * Argument order must match the order bind passes views in. Three parameters share
   * AppCompatTextView, so swapping two of them still compiles but wires each field to the wrong
   * text view.
   */
  public FragmentPrivateActivatedElsewhereBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bFragmentPrivateActivatedElsewhere,
      @NonNull AppCompatImageButton ibFragmentPrivateActivatedElsewhereClose,
      @NonNull AppCompatImageView ivFragmentPrivateActivatedElsewhere,
      @NonNull NestedScrollView svFragmentPrivateActivatedElsewhere,
      @NonNull AppCompatTextView tvFragmentPrivateActivatedElsewhereMessage,
      @NonNull AppCompatTextView tvFragmentPrivateActivatedElsewhereSubtitle,
      @NonNull AppCompatTextView tvFragmentPrivateActivatedElsewhereTitle,
      @NonNull View vFragmentPrivateActivatedElsewhere) {
    // Plain assignments with no null checks, so the @NonNull promise on the fields holds only when
    // the views passed in are non-null.
    this.rootView = rootView;
    this.bFragmentPrivateActivatedElsewhere = bFragmentPrivateActivatedElsewhere;
    this.ibFragmentPrivateActivatedElsewhereClose = ibFragmentPrivateActivatedElsewhereClose;
    this.tvFragmentPrivateActivatedElsewhereMessage = tvFragmentPrivateActivatedElsewhereMessage;
    this.tvFragmentPrivateActivatedElsewhereSubtitle = tvFragmentPrivateActivatedElsewhereSubtitle;
    this.tvFragmentPrivateActivatedElsewhereTitle = tvFragmentPrivateActivatedElsewhereTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


  @NonNull
  public static FragmentPrivateActivatedElsewhereBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the root is not a ConstraintLayout. Each id goes to
    // BindingViews.require in constructor-parameter order, so a new view needs its lookup inserted
    // here at the same position as its new parameter.
    return new FragmentPrivateActivatedElsewhereBinding((ConstraintLayout) rootView,
        BindingViews.require(rootView, R.id.b_fragment_private_activated_elsewhere),
        BindingViews.require(rootView, R.id.ib_fragment_private_activated_elsewhere_close),
        BindingViews.require(rootView, R.id.iv_fragment_private_activated_elsewhere),
        BindingViews.require(rootView, R.id.sv_fragment_private_activated_elsewhere),
        BindingViews.require(rootView, R.id.tv_fragment_private_activated_elsewhere_message),
        BindingViews.require(rootView, R.id.tv_fragment_private_activated_elsewhere_subtitle),
        BindingViews.require(rootView, R.id.tv_fragment_private_activated_elsewhere_title),
        BindingViews.require(rootView, R.id.v_fragment_private_activated_elsewhere));
  }
}
