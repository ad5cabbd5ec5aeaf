/*
 * Koin factory lambda that builds a coroutine dispatcher backed by a fresh single-thread executor.
 * Its two shared instances, kinds 0 and 1, behave the same; each call creates a new executor, so
 * coroutines dispatched to one result run one at a time on its single thread.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ExecutorFactory extends Lambda<ExecutorCoroutineDispatcher> implements Function2<Scope, ParametersHolder, ExecutorCoroutineDispatcher> {
  public static final ExecutorFactory INSTANCE;

  public static final ExecutorFactory INSTANCE$1;

  public final int kind;

  static {
    INSTANCE = new ExecutorFactory(0);
    INSTANCE$1 = new ExecutorFactory(1);
  }

  public ExecutorFactory(int kind) {
    // super(2) gives the Kotlin Lambda base an arity of two, matching Function2.
    super(2);
    this.kind = kind;
  }

  @Override
  public final ExecutorCoroutineDispatcher invoke(Scope receiver, ParametersHolder parameters) {
    switch(this.kind) {
      case 0: {
        // These checks throw if Koin passes a null scope or parameters holder.
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        ExecutorService service = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(service, "Executors.newSingleThreadExecutor()");
        return ExecutorsKt.from(service);
      }
      case 1: {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        ExecutorService service = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(service, "Executors.newSingleThreadExecutor()");
        return ExecutorsKt.from(service);
      }
      default: {
        // Only kinds 0 and 1 are built; any other throws NullPointerException.
        throw null;
      }
    }
  }
}
