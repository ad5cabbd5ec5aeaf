/*
 * Click handler shared by two buttons of the update confirmation dialog, chosen by kind: 0 logs,
 * dismisses and passes the current time to setLastIAURequestTimeStamp; 1 logs, dismisses and asks
 * the app update manager to complete the update.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elvishew.xlog.XLog;

import no.ixmevex.mobile.android.mid2.helpers.NavUtilsKt;
import no.ixmevex.mobile.android.mid2.ui.activity.AppUpdateActivity;

public final class AppUpdateDialogClickListener implements View.OnClickListener {
  public final int kind;

  public final Object activity;

  public final Object dialog;

  /**
   * Both Object fields are cast on each click, so a wrong type only fails then, with
   * ClassCastException.
   */
  public AppUpdateDialogClickListener(int kind, Object dialog, Object activity) {
    this.kind = kind;
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch(this.kind) {
      case 0: {
        XLog.d(NavUtilsKt.getLog(((AppUpdateActivity)this.activity), "showUpdateConfirmationDialog", "negativeAction"));
        ((MaterialDialog)this.dialog).dismiss();
        ((AppUpdateActivity)this.activity).getOpenAppStorage().setLastIAURequestTimeStamp(System.currentTimeMillis());
        return;
      }
      case 1: {
        XLog.d(NavUtilsKt.getLog(((AppUpdateActivity)this.activity), "showUpdateConfirmationDialog", "positiveAction"));
        ((MaterialDialog)this.dialog).dismiss();
        ((AppUpdateActivity)this.activity).getAppUpdateManager().completeUpdate();
        return;
      }
      default: {
        // Any kind other than 0 or 1 throws NullPointerException when clicked.
        throw null;
      }
    }
  }
}
