/*
 * One-argument callback for a biometric prompt dialog, chosen by kind: 0 handles dismissal by
 * logging, calling a() on the callback and then clearing the binding's g field; 1 handles showing
 * by only logging. Both return Unit.
 */
package unnamed;

import common.dialog.core.AppDialog;
import common.logging.core.DialogLogger;
import common.util.core.NavUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import no.ixmevex.mobile.android.mid2.helpers.BiometricHelper;

import z.r.c.v_2;

public final class BiometricDialogCallback extends Lambda implements Function1 {
  public final int kind;

  public final Object binding;

  public final Object callback;

  public final Object dialog;

  public final Object helper;

  /**
   * super(1) records an arity of one argument for the Kotlin Lambda base, matching Function1.
   */
  public BiometricDialogCallback(int kind, Object helper, Object dialog, Object callback, Object binding) {
    super(1);
    this.kind = kind;
    this.helper = helper;
    this.dialog = dialog;
    this.callback = callback;
    this.binding = binding;
  }

  @Override
  public final Object invoke(Object shownDialog) {
    Unit unit = Unit.INSTANCE;
    switch(this.kind) {
      case 0: {
        // Throws if the dialog passed in is null, and the cast throws ClassCastException if it is
        // not an AppDialog.
        Intrinsics.checkNotNullParameter(((AppDialog)shownDialog), "it");
        DialogLogger.log(NavUtilsKt.getLog(((BiometricHelper)this.helper), "displayBiometricPromptCompat", "onDismiss"));
        ((v.i.g.a)this.callback).a();
        ((v_2)this.binding).g = null;
        return unit;
      }
      case 1: {
        Intrinsics.checkNotNullParameter(((AppDialog)shownDialog), "it");
        DialogLogger.log(NavUtilsKt.getLog(((BiometricHelper)this.helper), "displayBiometricPromptCompat", "onShow"));
        return unit;
      }
      default: {
        // Kinds other than 0 or 1 throw NullPointerException.
        throw null;
      }
    }
  }
}
