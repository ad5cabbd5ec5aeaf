/*
 * Click handler for a private push request: kind 0 sends AcceptRequest and kind 1 sends
 * DenyRequest to the owner, which is cast to PushPrivateViewModel on each click.
 */
package unnamed;

import android.view.View;

import no.ixmevex.mobile.android.mid2.viewmodel.push.PushPrivateViewEvent;
import no.ixmevex.mobile.android.mid2.viewmodel.push.PushPrivateViewModel;

public final class PushPrivateClickListener implements View.OnClickListener {
  public final int kind;

  public final Object owner;

  public PushPrivateClickListener(int kind, Object owner) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    switch(this.kind) {
      case 0: {
        ((PushPrivateViewModel)this.owner).sendEvent(PushPrivateViewEvent.AcceptRequest.INSTANCE);
        return;
      }
      case 1: {
        ((PushPrivateViewModel)this.owner).sendEvent(PushPrivateViewEvent.DenyRequest.INSTANCE);
        return;
      }
      default: {
        // Any other kind throws NullPointerException when clicked.
        throw null;
      }
    }
  }
}
