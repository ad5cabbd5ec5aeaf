package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import s.a.e1;

public final class ExecutorFactory extends Lambda implements Function2 {
  public static final ExecutorFactory INSTANCE;

  public static final ExecutorFactory INSTANCE$1;

  public final int kind;

  static {
    INSTANCE = new ExecutorFactory(0);
    INSTANCE$1 = new ExecutorFactory(1);
  }

  public ExecutorFactory(int kind) {
    super(2);
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object receiver, Object parameters) {
    switch(this.kind) {
      case 0: {
        Intrinsics.checkNotNullParameter(((e0.c.c.m.a)receiver), "$receiver");
        Intrinsics.checkNotNullParameter(((e0.c.c.j.a)parameters), "it");
        ExecutorService service = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(service, "Executors.newSingleThreadExecutor()");
        return new e1(service);
      }
      case 1: {
        Intrinsics.checkNotNullParameter(((e0.c.c.m.a)receiver), "$receiver");
        Intrinsics.checkNotNullParameter(((e0.c.c.j.a)parameters), "it");
        ExecutorService service = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(service, "Executors.newSingleThreadExecutor()");
        return new e1(service);
      }
      default: {
        throw null;
      }
    }
  }
}
