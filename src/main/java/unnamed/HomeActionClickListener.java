/*
 * Click handler for dialog buttons on the home screen, chosen by kind: 0 only dismisses; 1 and 4
 * both dismiss and open the self-service activity to unblock the PIN; 2 dismisses and navigates to
 * the settings help detail for ID_Suspended; 3 dismisses and navigates to the change PIN screen.
 * csInfo is read as a GeneralId to choose between private and work ID handling.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import no.ixmevex.mobile.android.mid2.helpers.NavUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import no.ixmevex.mobile.android.mid2.NavGraphMainDirections;
import no.ixmevex.mobile.android.mid2.R;
import no.ixmevex.mobile.android.mid2.domain.model.GeneralId;
import no.ixmevex.mobile.android.mid2.ui.activity.SelfServiceActivity;
import no.ixmevex.mobile.android.mid2.ui.fragment.home.HomeFragment;
import no.ixmevex.mobile.android.mid2.ui.fragment.home.HomeFragmentDirections;

public final class HomeActionClickListener implements View.OnClickListener {
  public final int kind;

  public final Object csInfo;

  public final Object dialog;

  public final Object fragment;

  public HomeActionClickListener(int kind, Object dialog, Object fragment, Object csInfo) {
    this.kind = kind;
    this.dialog = dialog;
    this.fragment = fragment;
    this.csInfo = csInfo;
  }

  @Override
  public final void onClick(View view) {
    switch(this.kind) {
      case 0: {
        ((MaterialDialog)this.dialog).dismiss();
        return;
      }
      case 1: {
        ((MaterialDialog)this.dialog).dismiss();
        SelfServiceActivity.Companion companion = SelfServiceActivity.Companion;
        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // must run while it is.
        Context context = ((HomeFragment)this.fragment).requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        Intent startIntent = companion.getStartIntent(context);
        // A private ID gets the private unblock action and request code 10; a work ID passes its
        // id to the action and uses request code 11, the code that comes back with the result.
        if(((GeneralId)this.csInfo).isPrivateId()) {
          new SelfServiceActivity.SelfServiceAction.UnblockPinPrivateId().addToIntent(startIntent);
          ((HomeFragment)this.fragment).startActivityForResult(startIntent, 10);
        }
        else {
          new SelfServiceActivity.SelfServiceAction.UnblockPinWorkId(((GeneralId)this.csInfo).getId()).addToIntent(startIntent);
          ((HomeFragment)this.fragment).startActivityForResult(startIntent, 11);
        }
        return;
      }
      case 2: {
        ((MaterialDialog)this.dialog).dismiss();
        // Like kind 3, navigation goes through navigateIfOrIgnore with R.id.homeFragment as its
        // second argument.
        NavUtilsKt.navigateIfOrIgnore(((HomeFragment)this.fragment).getActivityNavController(), R.id.homeFragment, new NavGraphMainDirections.ActionGlobalSettingsHelpDetail(null, "ID_Suspended"));
        return;
      }
      case 3: {
        ((MaterialDialog)this.dialog).dismiss();
        // For a private ID the credential id is the empty string; otherwise it is the GeneralId's
        // own id.
        String credentialId = ((GeneralId)this.csInfo).isPrivateId() ? "" : ((GeneralId)this.csInfo).getId();
        // Throws if the work ID's getId returned null, before any navigation.
        Intrinsics.checkNotNullParameter(credentialId, "credentialId");
        NavUtilsKt.navigateIfOrIgnore(((HomeFragment)this.fragment).getActivityNavController(), R.id.homeFragment, new HomeFragmentDirections.ActionHomeToChangePin(credentialId));
        return;
      }
      // Does exactly what kind 1 does.
      case 4: {
        ((MaterialDialog)this.dialog).dismiss();
        SelfServiceActivity.Companion companion = SelfServiceActivity.Companion;
        Context context = ((HomeFragment)this.fragment).requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        Intent startIntent = companion.getStartIntent(context);
        if(((GeneralId)this.csInfo).isPrivateId()) {
          new SelfServiceActivity.SelfServiceAction.UnblockPinPrivateId().addToIntent(startIntent);
          ((HomeFragment)this.fragment).startActivityForResult(startIntent, 10);
        }
        else {
          new SelfServiceActivity.SelfServiceAction.UnblockPinWorkId(((GeneralId)this.csInfo).getId()).addToIntent(startIntent);
          ((HomeFragment)this.fragment).startActivityForResult(startIntent, 11);
        }
        return;
      }
      default: {
        // Kinds outside 0 to 4 throw NullPointerException.
        throw null;
      }
    }
  }
}
