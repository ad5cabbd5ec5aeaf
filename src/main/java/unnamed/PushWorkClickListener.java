/*
 * Click handler for a work push request: kind 0 sends AssignRequest and kind 1 sends DenyRequest
 * to the fragment's PushWorkViewModel.
 */
package unnamed;

import android.view.View;

import no.ixmevex.mobile.android.mid2.ui.fragment.push.PushWorkActiveFragment;
import no.ixmevex.mobile.android.mid2.ui.fragment.push.PushWorkActiveFragment$onViewCreated$1;
import no.ixmevex.mobile.android.mid2.viewmodel.push.PushWorkViewEvent;

public final class PushWorkClickListener implements View.OnClickListener {
  public final int kind;

  public final Object owner;

  public PushWorkClickListener(int kind, Object owner) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    switch(this.kind) {
      case 0: {
        // The owner is an onViewCreated lambda of PushWorkActiveFragment; its this$0 field is the
        // fragment, whose view model is read through the synthetic accessor.
        PushWorkActiveFragment._access$getPushWorkViewModel$p(((PushWorkActiveFragment$onViewCreated$1)this.owner).this$0).sendEvent(PushWorkViewEvent.AssignRequest.INSTANCE);
        return;
      }
      case 1: {
        PushWorkActiveFragment._access$getPushWorkViewModel$p(((PushWorkActiveFragment$onViewCreated$1)this.owner).this$0).sendEvent(PushWorkViewEvent.DenyRequest.INSTANCE);
        return;
      }
      default: {
        // Other kinds throw NullPointerException.
        throw null;
      }
    }
  }
}
