package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StateSupplier extends Lambda implements Function0 {
  public static final StateSupplier INSTANCE;

  public static final StateSupplier INSTANCE$1;

  public static final StateSupplier INSTANCE$2;

  public static final StateSupplier INSTANCE$3;

  public static final StateSupplier INSTANCE$4;

  public final int kind;

  static {
    INSTANCE = new StateSupplier(0);
    INSTANCE$1 = new StateSupplier(1);
    INSTANCE$2 = new StateSupplier(2);
    INSTANCE$3 = new StateSupplier(3);
    INSTANCE$4 = new StateSupplier(4);
  }

  public StateSupplier(int kind) {
    super(0);
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch(this.kind) {
      case 0: {
        return s.b.l.n.a_4;
      }
      case 1: {
        return s.b.l.l.a;
      }
      case 2: {
        return s.b.l.j.a_4;
      }
      case 3: {
        return s.b.l.m.a_4;
      }
      case 4: {
        return s.b.l.b.a_4;
      }
      default: {
        throw null;
      }
    }
  }
}
