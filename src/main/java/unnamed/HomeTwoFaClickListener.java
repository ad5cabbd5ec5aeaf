/*
 * Click handler for a two-factor dialog on the home screen, chosen by kind: 0 only dismisses, 1
 * dismisses and then navigates to the screen for changing the two-factor info of the GeneralId
 * held in csInfo.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import no.ixmevex.mobile.android.mid2.helpers.NavUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import no.ixmevex.mobile.android.mid2.R;
import no.ixmevex.mobile.android.mid2.domain.model.GeneralId;
import no.ixmevex.mobile.android.mid2.ui.fragment.home.HomeFragment;
import no.ixmevex.mobile.android.mid2.ui.fragment.home.HomeFragmentDirections;

public final class HomeTwoFaClickListener implements View.OnClickListener {
  public final int kind;

  public final Object csInfo;

  public final Object dialog;

  public final Object fragment;

  public HomeTwoFaClickListener(int kind, Object dialog, Object fragment, Object csInfo) {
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
        // If getTwoFaToken returns null, this line throws NullPointerException and no navigation
        // happens.
        String twofaId = ((GeneralId)this.csInfo).getTwoFaToken().getId();
        // Throws if the token's id is null.
        Intrinsics.checkNotNullParameter(twofaId, "twofaId");
        NavUtilsKt.navigateIfOrIgnore(((HomeFragment)this.fragment).getActivityNavController(), R.id.homeFragment, new HomeFragmentDirections.ActionHomeToChangeTwoFaInfo(twofaId));
        return;
      }
      default: {
        // Kinds other than 0 or 1 throw NullPointerException.
        throw null;
      }
    }
  }
}
