package unnamed;

import android.view.View;

import common.dialog.core.AppDialog;
import common.logging.core.DialogLogger;
import common.util.core.NavUtilsKt;

import no.ixmevex.mobile.android.mid2.ui.activity.AppUpdateActivity;

public final class AppUpdateDialogClickListener implements View.OnClickListener {
  public final int kind;

  public final Object activity;

  public final Object dialog;

  public AppUpdateDialogClickListener(int kind, Object dialog, Object activity) {
    this.kind = kind;
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch(this.kind) {
      case 0: {
        DialogLogger.log(NavUtilsKt.getLog(((AppUpdateActivity)this.activity), "showUpdateConfirmationDialog", "negativeAction"));
        ((AppDialog)this.dialog).dismiss();
        ((AppUpdateActivity)this.activity).getOpenAppStorage().setLastIAURequestTimeStamp(System.currentTimeMillis());
        return;
      }
      case 1: {
        DialogLogger.log(NavUtilsKt.getLog(((AppUpdateActivity)this.activity), "showUpdateConfirmationDialog", "positiveAction"));
        ((AppDialog)this.dialog).dismiss();
        AppUpdateActivity._access$getAppUpdateManager$p(((AppUpdateActivity)this.activity)).a();
        return;
      }
      default: {
        throw null;
      }
    }
  }
}
