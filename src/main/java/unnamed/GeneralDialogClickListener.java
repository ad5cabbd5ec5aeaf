package unnamed;

import android.view.View;

import common.dialog.core.AppDialog;
import common.logging.core.DialogLogger;
import common.util.core.NavUtilsKt;

import kotlin.jvm.functions.Function0;

import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment;

public final class GeneralDialogClickListener implements View.OnClickListener {
  public final int kind;

  public final boolean $explanation;

  public final boolean $cancelable;

  public final Object $negativeAction;

  public final Object $positiveAction;

  public final Object $title;

  public final Object $message;

  public final Object $positiveText;

  public final Object $negativeText;

  public final Object dialog;

  public final Object fragment;

  public final int $textResId;

  public GeneralDialogClickListener(int kind, int $textResId, Object dialog, Object fragment, Object $title,
      Object $message, Object $positiveText, Object $negativeAction, Object $negativeText, Object $positiveAction,
      boolean $explanation, boolean $cancelable) {
    this.kind = kind;
    this.$textResId = $textResId;
    this.dialog = dialog;
    this.fragment = fragment;
    this.$title = $title;
    this.$message = $message;
    this.$positiveText = $positiveText;
    this.$negativeAction = $negativeAction;
    this.$negativeText = $negativeText;
    this.$positiveAction = $positiveAction;
    this.$explanation = $explanation;
    this.$cancelable = $cancelable;
  }

  @Override
  public final void onClick(View view) {
    switch(this.kind) {
      case 0: {
        DialogLogger.log(NavUtilsKt.getLog(((BaseFragment)this.fragment), "showGeneralDialog", "negativeAction"));
        ((Function0)this.$negativeAction).invoke();
        ((AppDialog)this.dialog).dismiss();
        return;
      }
      case 1: {
        DialogLogger.log(NavUtilsKt.getLog(((BaseFragment)this.fragment), "showGeneralDialog", "positiveAction"));
        ((Function0)this.$positiveAction).invoke();
        ((AppDialog)this.dialog).dismiss();
        return;
      }
      default: {
        throw null;
      }
    }
  }
}
