/*
 * Click handler for the two buttons of a general dialog shown from a BaseFragment, chosen by kind:
 * 0 logs and runs the negative action, 1 logs and runs the positive action, and each then
 * dismisses the dialog. The constructor captures the dialog's title, texts and cancelable flag
 * alongside the actions.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elvishew.xlog.XLog;

import kotlin.jvm.functions.Function0;

import no.ixmevex.mobile.android.mid2.helpers.NavUtilsKt;
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment;

public final class GeneralDialogClickListener implements View.OnClickListener {
  public final int kind;

  public final boolean $cancelable;

  public final Object $negativeAction;

  public final Object $positiveAction;

  public final Object $title;

  public final Object $message;

  public final Object $positiveText;

  public final Object $negativeText;

  public final Object dialog;

  public final Object fragment;

  public GeneralDialogClickListener(int kind, Object dialog, Object fragment, Object $title,
      Object $message, Object $positiveText, Object $negativeAction, Object $negativeText, Object $positiveAction,
      boolean $cancelable) {
    this.kind = kind;
    this.dialog = dialog;
    this.fragment = fragment;
    this.$title = $title;
    this.$message = $message;
    this.$positiveText = $positiveText;
    this.$negativeAction = $negativeAction;
    this.$negativeText = $negativeText;
    this.$positiveAction = $positiveAction;
    this.$cancelable = $cancelable;
  }

  @Override
  public final void onClick(View view) {
    switch(this.kind) {
      case 0: {
        // The action is invoked before dismiss, so an exception from it leaves the dialog open;
        // both actions are cast to Function0 and must take no arguments.
        XLog.d(NavUtilsKt.getLog(((BaseFragment)this.fragment), "showGeneralDialog", "negativeAction"));
        ((Function0)this.$negativeAction).invoke();
        ((MaterialDialog)this.dialog).dismiss();
        return;
      }
      case 1: {
        XLog.d(NavUtilsKt.getLog(((BaseFragment)this.fragment), "showGeneralDialog", "positiveAction"));
        ((Function0)this.$positiveAction).invoke();
        ((MaterialDialog)this.dialog).dismiss();
        return;
      }
      default: {
        // Kinds other than 0 or 1 throw NullPointerException.
        throw null;
      }
    }
  }
}
