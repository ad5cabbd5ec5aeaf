/*
 * Gives typed access to the child views of a layout rooted in a ConstraintLayout: image views,
 * text views, two linear layouts, a nested constraint layout and plain views. A caller passes the
 * root to bind, which looks up 21 ids in a fixed order and, once all are found, hands them to the
 * constructor, which stores them in public final fields. If any lookup returns null, bind stops
 * there and throws a NullPointerException naming that id's resource, so it never returns a partly
 * filled binding. getRoot hands back the root that bind received.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import no.ixmevex.mobile.android.mid2.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentPushActiveBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFragmentPushActiveId;

  @NonNull
  public final AppCompatImageView ivFragmentPushActiveId;

  @NonNull
  public final AppCompatImageView ivFragmentPushActiveSelectId;

  @NonNull
  public final AppCompatImageView ivFragmentPushActiveType;

  @NonNull
  public final LinearLayoutCompat llFragmentPushActiveContinue;

  @NonNull
  public final LinearLayoutCompat llFragmentPushActiveDeny;

  @NonNull
  public final AppCompatTextView tvFragmentPushActiveContinue;

  @NonNull
  public final AppCompatTextView tvFragmentPushActiveDeny;

  @NonNull
  public final AppCompatTextView tvFragmentPushActiveEnvText;

  @NonNull
  public final AppCompatTextView tvFragmentPushActiveEnvValue;

  @NonNull
  public final AppCompatTextView tvFragmentPushActiveIdType;

  @NonNull
  public final AppCompatTextView tvFragmentPushActiveName;

  @NonNull
  public final AppCompatTextView tvFragmentPushActiveReference;

  @NonNull
  public final AppCompatTextView tvFragmentPushActiveSelect;

  @NonNull
  public final AppCompatTextView tvFragmentPushActiveTimeText;

  @NonNull
  public final AppCompatTextView tvFragmentPushActiveTimeValue;

  @NonNull
  public final AppCompatTextView tvFragmentPushActiveTitle;

  /**
   * Typed as plain View, so any widget class placed under this id in the layout satisfies bind.
   */
  @NonNull
  public final View vFragmentPushActiveBackground;

  /**
   * Declared as AppCompatImageView despite its v prefix. bind assigns the lookup result to that
   * type, so the layout must put an AppCompatImageView or a subclass under this id, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageView vFragmentPushActiveBackgroundWave;

  /**
   * Parameters follow bind's lookup order, which is alphabetical by id. Eleven of them share
   * AppCompatTextView, so a mismatched position here or in bind still compiles but silently points
   * a field at the wrong text view.
   */
  public FragmentPushActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFragmentPushActiveId, @NonNull Guideline guidelineFragmentPushActive,
      @NonNull AppCompatImageView ivFragmentPushActiveId,
      @NonNull AppCompatImageView ivFragmentPushActiveSelectId,
      @NonNull AppCompatImageView ivFragmentPushActiveType,
      @NonNull LinearLayoutCompat llFragmentPushActiveContinue,
      @NonNull LinearLayoutCompat llFragmentPushActiveDeny,
      @NonNull AppCompatTextView tvFragmentPushActiveContinue,
      @NonNull AppCompatTextView tvFragmentPushActiveDeny,
      @NonNull AppCompatTextView tvFragmentPushActiveEnvText,
      @NonNull AppCompatTextView tvFragmentPushActiveEnvValue,
      @NonNull AppCompatTextView tvFragmentPushActiveIdType,
      @NonNull AppCompatTextView tvFragmentPushActiveName,
      @NonNull AppCompatTextView tvFragmentPushActiveReference,
      @NonNull AppCompatTextView tvFragmentPushActiveSelect,
      @NonNull AppCompatTextView tvFragmentPushActiveTimeText,
      @NonNull AppCompatTextView tvFragmentPushActiveTimeValue,
      @NonNull AppCompatTextView tvFragmentPushActiveTitle,
      @NonNull View vFragmentPushActiveBackground,
      @NonNull AppCompatImageView vFragmentPushActiveBackgroundWave,
      @NonNull View vFragmentPushActiveDivider) {
    // No null checks happen here, so the @NonNull fields hold real views only when the caller,
    // normally bind, passes real views.
    this.rootView = rootView;
    this.clFragmentPushActiveId = clFragmentPushActiveId;
    this.ivFragmentPushActiveId = ivFragmentPushActiveId;
    this.ivFragmentPushActiveSelectId = ivFragmentPushActiveSelectId;
    this.ivFragmentPushActiveType = ivFragmentPushActiveType;
    this.llFragmentPushActiveContinue = llFragmentPushActiveContinue;
    this.llFragmentPushActiveDeny = llFragmentPushActiveDeny;
    this.tvFragmentPushActiveContinue = tvFragmentPushActiveContinue;
    this.tvFragmentPushActiveDeny = tvFragmentPushActiveDeny;
    this.tvFragmentPushActiveEnvText = tvFragmentPushActiveEnvText;
    this.tvFragmentPushActiveEnvValue = tvFragmentPushActiveEnvValue;
    this.tvFragmentPushActiveIdType = tvFragmentPushActiveIdType;
    this.tvFragmentPushActiveName = tvFragmentPushActiveName;
    this.tvFragmentPushActiveReference = tvFragmentPushActiveReference;
    this.tvFragmentPushActiveSelect = tvFragmentPushActiveSelect;
    this.tvFragmentPushActiveTimeText = tvFragmentPushActiveTimeText;
    this.tvFragmentPushActiveTimeValue = tvFragmentPushActiveTimeValue;
    this.tvFragmentPushActiveTitle = tvFragmentPushActiveTitle;
    this.vFragmentPushActiveBackground = vFragmentPushActiveBackground;
    this.vFragmentPushActiveBackgroundWave = vFragmentPushActiveBackgroundWave;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Lookup order decides which view is named when several are absent. If both the guideline and
   * the title text are missing, only guideline_fragment_push_active is reported, because the break
   * happens before the title is ever searched.
   */
  @NonNull
  public static FragmentPushActiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The block's only normal exit is the return at its end. Control falls out of the block only
    // through a break, which leads straight to the exception.
    missingId: {
      id = R.id.cl_fragment_push_active_id;
      // findViewById searches rootView and its descendants. Its generic result is cast to the
      // local's declared type, so a view of another class under this id throws ClassCastException
      // here instead of being reported as missing.
      ConstraintLayout clFragmentPushActiveId = rootView.findViewById(id);
      if (clFragmentPushActiveId == null) {
        break missingId;
      }

      id = R.id.guideline_fragment_push_active;
      // The guideline is looked up and null-checked like every other view, so a layout without it
      // makes bind throw.
      Guideline guidelineFragmentPushActive = rootView.findViewById(id);
      if (guidelineFragmentPushActive == null) {
        break missingId;
      }

      id = R.id.iv_fragment_push_active_id;
      AppCompatImageView ivFragmentPushActiveId = rootView.findViewById(id);
      if (ivFragmentPushActiveId == null) {
        break missingId;
      }

      id = R.id.iv_fragment_push_active_select_id;
      AppCompatImageView ivFragmentPushActiveSelectId = rootView.findViewById(id);
      if (ivFragmentPushActiveSelectId == null) {
        break missingId;
      }

      id = R.id.iv_fragment_push_active_type;
      AppCompatImageView ivFragmentPushActiveType = rootView.findViewById(id);
      if (ivFragmentPushActiveType == null) {
        break missingId;
      }

      id = R.id.ll_fragment_push_active_continue;
      // The two LinearLayoutCompat lookups need views of that class or a subclass under these ids;
      // a plain LinearLayout would fail the cast.
      LinearLayoutCompat llFragmentPushActiveContinue = rootView.findViewById(id);
      if (llFragmentPushActiveContinue == null) {
        break missingId;
      }

      id = R.id.ll_fragment_push_active_deny;
      LinearLayoutCompat llFragmentPushActiveDeny = rootView.findViewById(id);
      if (llFragmentPushActiveDeny == null) {
        break missingId;
      }

      id = R.id.tv_fragment_push_active_continue;
      AppCompatTextView tvFragmentPushActiveContinue = rootView.findViewById(id);
      if (tvFragmentPushActiveContinue == null) {
        break missingId;
      }

      id = R.id.tv_fragment_push_active_deny;
      AppCompatTextView tvFragmentPushActiveDeny = rootView.findViewById(id);
      if (tvFragmentPushActiveDeny == null) {
        break missingId;
      }

      id = R.id.tv_fragment_push_active_env_text;
      AppCompatTextView tvFragmentPushActiveEnvText = rootView.findViewById(id);
      if (tvFragmentPushActiveEnvText == null) {
        break missingId;
      }

      id = R.id.tv_fragment_push_active_env_value;
      AppCompatTextView tvFragmentPushActiveEnvValue = rootView.findViewById(id);
      if (tvFragmentPushActiveEnvValue == null) {
        break missingId;
      }

      id = R.id.tv_fragment_push_active_id_type;
      AppCompatTextView tvFragmentPushActiveIdType = rootView.findViewById(id);
      if (tvFragmentPushActiveIdType == null) {
        break missingId;
      }

      id = R.id.tv_fragment_push_active_name;
      AppCompatTextView tvFragmentPushActiveName = rootView.findViewById(id);
      if (tvFragmentPushActiveName == null) {
        break missingId;
      }

      id = R.id.tv_fragment_push_active_reference;
      AppCompatTextView tvFragmentPushActiveReference = rootView.findViewById(id);
      if (tvFragmentPushActiveReference == null) {
        break missingId;
      }

      id = R.id.tv_fragment_push_active_select;
      AppCompatTextView tvFragmentPushActiveSelect = rootView.findViewById(id);
      if (tvFragmentPushActiveSelect == null) {
        break missingId;
      }

      id = R.id.tv_fragment_push_active_time_text;
      AppCompatTextView tvFragmentPushActiveTimeText = rootView.findViewById(id);
      if (tvFragmentPushActiveTimeText == null) {
        break missingId;
      }

      id = R.id.tv_fragment_push_active_time_value;
      AppCompatTextView tvFragmentPushActiveTimeValue = rootView.findViewById(id);
      if (tvFragmentPushActiveTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_fragment_push_active_title;
      AppCompatTextView tvFragmentPushActiveTitle = rootView.findViewById(id);
      if (tvFragmentPushActiveTitle == null) {
        break missingId;
      }

      id = R.id.v_fragment_push_active_background;
      // Checked for presence only; as a View it accepts any widget type.
      View vFragmentPushActiveBackground = rootView.findViewById(id);
      if (vFragmentPushActiveBackground == null) {
        break missingId;
      }

      id = R.id.v_fragment_push_active_background_wave;
      AppCompatImageView vFragmentPushActiveBackgroundWave = rootView.findViewById(id);
      if (vFragmentPushActiveBackgroundWave == null) {
        break missingId;
      }

      id = R.id.v_fragment_push_active_divider;
      // Last of the 21 lookups. The divider must also exist for bind to succeed.
      View vFragmentPushActiveDivider = rootView.findViewById(id);
      if (vFragmentPushActiveDivider == null) {
        break missingId;
      }

      // Reached only after all 21 lookups found a view. The root cast runs last, so a layout with
      // both a wrong root type and a missing child reports the missing id rather than the
      // ClassCastException.
      return new FragmentPushActiveBinding((ConstraintLayout) rootView, clFragmentPushActiveId,
          guidelineFragmentPushActive, ivFragmentPushActiveId, ivFragmentPushActiveSelectId,
          ivFragmentPushActiveType, llFragmentPushActiveContinue, llFragmentPushActiveDeny,
          tvFragmentPushActiveContinue, tvFragmentPushActiveDeny, tvFragmentPushActiveEnvText,
          tvFragmentPushActiveEnvValue, tvFragmentPushActiveIdType, tvFragmentPushActiveName,
          tvFragmentPushActiveReference, tvFragmentPushActiveSelect, tvFragmentPushActiveTimeText,
          tvFragmentPushActiveTimeValue, tvFragmentPushActiveTitle, vFragmentPushActiveBackground,
          vFragmentPushActiveBackgroundWave, vFragmentPushActiveDivider);
    }
    // getResourceName turns the numeric id left by the break into a package:type/entry name. If
    // only the divider is absent, the message therefore ends in id/v_fragment_push_active_divider.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind declares nothing, and it never returns null: it
    // either returns a full binding or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
