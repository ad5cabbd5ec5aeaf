/*
 * Binds a dialog layout to its progress bar, list and toolbar. bind requires an app bar, a
 * progress bar, a RecyclerView and a toolbar, and throws with the first missing ID's resource
 * name. Otherwise it builds the binding, which keeps the root and the last three of those views.
 */
package no.ixmevex.mobile.android.mid2.databinding;

import no.ixmevex.mobile.android.mid2.R;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class DialogCountryChooseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar pbDialogCountryChoose;

    @NonNull
    public final RecyclerView rvDialogCountryChoose;

    /**
     * This is the AppCompat Toolbar, so the view at its ID must be that class or a subclass, not
     * the platform android.widget.Toolbar.
     */
    @NonNull
    public final Toolbar toolbarDialogCountryChoose;

    public DialogCountryChooseBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appbarDialogCountryChoose,
            @NonNull ProgressBar pbDialogCountryChoose,
            @NonNull RecyclerView rvDialogCountryChoose,
            @NonNull Toolbar toolbarDialogCountryChoose) {
        this.rootView = rootView;
        this.pbDialogCountryChoose = pbDialogCountryChoose;
        this.rvDialogCountryChoose = rvDialogCountryChoose;
        this.toolbarDialogCountryChoose = toolbarDialogCountryChoose;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  /**
   * The app bar is looked up first; a layout without it fails before the list or toolbar is
   * checked.
   */
  @NonNull
  public static DialogCountryChooseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar_dialog_country_choose;
      AppBarLayout appbarDialogCountryChoose = rootView.findViewById(id);
      if (appbarDialogCountryChoose == null) {
        break missingId;
      }

      id = R.id.pb_dialog_country_choose;
      ProgressBar pbDialogCountryChoose = rootView.findViewById(id);
      if (pbDialogCountryChoose == null) {
        break missingId;
      }

      id = R.id.rv_dialog_country_choose;
      // The RecyclerView is returned as found; this class attaches no adapter or layout manager.
      RecyclerView rvDialogCountryChoose = rootView.findViewById(id);
      if (rvDialogCountryChoose == null) {
        break missingId;
      }

      id = R.id.toolbar_dialog_country_choose;
      Toolbar toolbarDialogCountryChoose = rootView.findViewById(id);
      if (toolbarDialogCountryChoose == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four lookups succeed.
      return new DialogCountryChooseBinding((ConstraintLayout) rootView, appbarDialogCountryChoose, pbDialogCountryChoose, rvDialogCountryChoose, toolbarDialogCountryChoose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
