package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Country chooser dialog: a toolbar, a RecyclerView and a progress bar. The app bar layout is
 * passed in but not kept.
 */
public final class DialogCountryChooseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar pbDialogCountryChoose;

    @NonNull
    public final RecyclerView rvDialogCountryChoose;

    @NonNull
    public final Toolbar toolbarDialogCountryChoose;

    /**
     * Parameters are positional, so callers must supply them in exactly this order.
     */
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
}
