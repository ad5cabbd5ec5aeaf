package no.ixmevex.mobile.android.mid2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Rating dialog with five star checkboxes, two buttons, three texts and an inner layout.
 */
public final class DialogRateAppBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton bDialogRateAppNegative;

    @NonNull
    public final MaterialButton bDialogRateAppPositive;

    /**
     * The stars are five independent checkboxes, numbered 1 to 5. Nothing in this binding links
     * their checked states.
     */
    @NonNull
    public final MaterialCheckBox cbDialogRateAppStar1;

    @NonNull
    public final MaterialCheckBox cbDialogRateAppStar2;

    @NonNull
    public final MaterialCheckBox cbDialogRateAppStar3;

    @NonNull
    public final MaterialCheckBox cbDialogRateAppStar4;

    @NonNull
    public final MaterialCheckBox cbDialogRateAppStar5;

    /**
     * clDialogRateApp has the same type as rootView and sits in a separate parameter position.
     * Swapping those two arguments would compile but change what getRoot returns.
     */
    @NonNull
    public final ConstraintLayout clDialogRateApp;

    @NonNull
    public final AppCompatTextView tvDialogRateAppMessage;

    @NonNull
    public final AppCompatTextView tvDialogRateAppMessage2;

    @NonNull
    public final AppCompatTextView tvDialogRateAppTitle;

    /**
     * The LinearLayoutCompat argument is accepted, but no field keeps it.
     */
    public DialogRateAppBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton bDialogRateAppNegative,
            @NonNull MaterialButton bDialogRateAppPositive,
            @NonNull MaterialCheckBox cbDialogRateAppStar1,
            @NonNull MaterialCheckBox cbDialogRateAppStar2,
            @NonNull MaterialCheckBox cbDialogRateAppStar3,
            @NonNull MaterialCheckBox cbDialogRateAppStar4,
            @NonNull MaterialCheckBox cbDialogRateAppStar5,
            @NonNull ConstraintLayout clDialogRateApp,
            @NonNull LinearLayoutCompat llDialogRateApp,
            @NonNull AppCompatTextView tvDialogRateAppMessage,
            @NonNull AppCompatTextView tvDialogRateAppMessage2,
            @NonNull AppCompatTextView tvDialogRateAppTitle) {
        this.rootView = rootView;
        this.bDialogRateAppNegative = bDialogRateAppNegative;
        this.bDialogRateAppPositive = bDialogRateAppPositive;
        this.cbDialogRateAppStar1 = cbDialogRateAppStar1;
        this.cbDialogRateAppStar2 = cbDialogRateAppStar2;
        this.cbDialogRateAppStar3 = cbDialogRateAppStar3;
        this.cbDialogRateAppStar4 = cbDialogRateAppStar4;
        this.cbDialogRateAppStar5 = cbDialogRateAppStar5;
        this.clDialogRateApp = clDialogRateApp;
        this.tvDialogRateAppMessage = tvDialogRateAppMessage;
        this.tvDialogRateAppMessage2 = tvDialogRateAppMessage2;
        this.tvDialogRateAppTitle = tvDialogRateAppTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
