/*
 * Exposes typed references to the logo, close button, text views and title view inside an already
 * inflated view tree. The only way to build one is bind, which finds every required child by id
 * and either constructs the binding in one step or throws naming the first id it could not find.
 * Callers inflate the layout themselves and pass its root to bind; getRoot hands back that same
 * root.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentHomeIdActionsBinding implements ViewBinding {
  /**
   * The view passed to bind; bind casts it to ConstraintLayout, so a root of another type fails
   * with a ClassCastException after all lookups succeed.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFragmentHomeIdActionsLogo;

  @NonNull
  public final AppCompatImageButton ivFragmentIdActionsClose;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdActionsFirst;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdActionsName;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdActionsRemove;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdActionsSecond;

  @NonNull
  public final AppCompatTextView tvFragmentHomeIdActionsType;

  @NonNull
  public final View vFragmentHomeIdActionsTitle;

  /**
   * Stores the views without checking them; the non-null guarantee rests on bind calling this only
   * after every lookup succeeded.
   */
  public FragmentHomeIdActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFragmentHomeIdActionsLogo,
      @NonNull AppCompatImageButton ivFragmentIdActionsClose,
      @NonNull AppCompatTextView tvFragmentHomeIdActionsFirst,
      @NonNull AppCompatTextView tvFragmentHomeIdActionsName,
      @NonNull AppCompatTextView tvFragmentHomeIdActionsRemove,
      @NonNull AppCompatTextView tvFragmentHomeIdActionsSecond,
      @NonNull AppCompatTextView tvFragmentHomeIdActionsType, @NonNull View vView,
      @NonNull View vFragmentHomeIdActionsTitle) {
    this.rootView = rootView;
    this.ivFragmentHomeIdActionsLogo = ivFragmentHomeIdActionsLogo;
    this.ivFragmentIdActionsClose = ivFragmentIdActionsClose;
    this.tvFragmentHomeIdActionsFirst = tvFragmentHomeIdActionsFirst;
    this.tvFragmentHomeIdActionsName = tvFragmentHomeIdActionsName;
    this.tvFragmentHomeIdActionsRemove = tvFragmentHomeIdActionsRemove;
    this.tvFragmentHomeIdActionsSecond = tvFragmentHomeIdActionsSecond;
    this.tvFragmentHomeIdActionsType = tvFragmentHomeIdActionsType;
    this.vFragmentHomeIdActionsTitle = vFragmentHomeIdActionsTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up each id in a fixed order with findViewById, which searches the root and its
   * descendants; the first null breaks out of the labeled block to the throw, so a partly filled
   * binding is never created.
   */
  @NonNull
  public static FragmentHomeIdActionsBinding bind(@NonNull View rootView) {
    // Declared outside the block so the throw can still read the last id tried, which is always
    // the one whose lookup came back null.
    int id;
    missingId: {
      id = R.id.iv_fragment_home_id_actions_logo;
      AppCompatImageView ivFragmentHomeIdActionsLogo = rootView.findViewById(id);
      if (ivFragmentHomeIdActionsLogo == null) {
        break missingId;
      }

      id = R.id.iv_fragment_id_actions_close;
      AppCompatImageButton ivFragmentIdActionsClose = rootView.findViewById(id);
      if (ivFragmentIdActionsClose == null) {
        break missingId;
      }

      id = R.id.tv_fragment_home_id_actions_first;
      AppCompatTextView tvFragmentHomeIdActionsFirst = rootView.findViewById(id);
      if (tvFragmentHomeIdActionsFirst == null) {
        break missingId;
      }

      id = R.id.tv_fragment_home_id_actions_name;
      AppCompatTextView tvFragmentHomeIdActionsName = rootView.findViewById(id);
      if (tvFragmentHomeIdActionsName == null) {
        break missingId;
      }

      id = R.id.tv_fragment_home_id_actions_remove;
      AppCompatTextView tvFragmentHomeIdActionsRemove = rootView.findViewById(id);
      if (tvFragmentHomeIdActionsRemove == null) {
        break missingId;
      }

      id = R.id.tv_fragment_home_id_actions_second;
      AppCompatTextView tvFragmentHomeIdActionsSecond = rootView.findViewById(id);
      if (tvFragmentHomeIdActionsSecond == null) {
        break missingId;
      }

      id = R.id.tv_fragment_home_id_actions_type;
      AppCompatTextView tvFragmentHomeIdActionsType = rootView.findViewById(id);
      if (tvFragmentHomeIdActionsType == null) {
        break missingId;
      }

      id = R.id.v_view;
      View vView = rootView.findViewById(id);
      if (vView == null) {
        break missingId;
      }

      id = R.id.v_fragment_home_id_actions_title;
      View vFragmentHomeIdActionsTitle = rootView.findViewById(id);
      if (vFragmentHomeIdActionsTitle == null) {
        break missingId;
      }

      return new FragmentHomeIdActionsBinding((ConstraintLayout) rootView, ivFragmentHomeIdActionsLogo, ivFragmentIdActionsClose, tvFragmentHomeIdActionsFirst, tvFragmentHomeIdActionsName, tvFragmentHomeIdActionsRemove, tvFragmentHomeIdActionsSecond, tvFragmentHomeIdActionsType, vView, vFragmentHomeIdActionsTitle);
    }
    // Turns the id into its package:type/entry name; if only the close button is absent, id holds
    // iv_fragment_id_actions_close and the message ends in :id/iv_fragment_id_actions_close.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface here at bind time as a NullPointerException carrying that name, rather
    // than later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
