/*
 * Click listener that forwards each click to a wrapped View.OnClickListener; kinds 0 to 4 all
 * forward the same way, and any other kind throws NullPointerException.
 */
package unnamed;

import android.view.View;

public final class DelegatingClickListener implements View.OnClickListener {
  public final int kind;

  public final Object listener;

  /**
   * The listener is held as Object and cast per click, so a wrong type fails only then.
   */
  public DelegatingClickListener(int kind, Object listener) {
    this.kind = kind;
    this.listener = listener;
  }

  @Override
  public final void onClick(View view) {
    switch(this.kind) {
      case 0: {
        ((View.OnClickListener)this.listener).onClick(view);
        return;
      }
      case 1: {
        ((View.OnClickListener)this.listener).onClick(view);
        return;
      }
      case 2: {
        ((View.OnClickListener)this.listener).onClick(view);
        return;
      }
      case 3: {
        ((View.OnClickListener)this.listener).onClick(view);
        return;
      }
      case 4: {
        ((View.OnClickListener)this.listener).onClick(view);
        return;
      }
      default: {
        throw null;
      }
    }
  }
}
