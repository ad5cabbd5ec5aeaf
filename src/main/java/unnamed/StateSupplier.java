/*
 * Five shared no-argument suppliers, one per instance, each returning the serial descriptor of a
 * kotlinx.serialization JSON element type: primitive, null, literal, object and array for kinds 0
 * through 4.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.json.JsonPrimitiveSerializer;

public final class StateSupplier extends Lambda implements Function0 {
  public static final StateSupplier INSTANCE;

  public static final StateSupplier INSTANCE$1;

  public static final StateSupplier INSTANCE$2;

  public static final StateSupplier INSTANCE$3;

  public static final StateSupplier INSTANCE$4;

  public final int kind;

  static {
    // Instance suffix matches kind: INSTANCE is kind 0 and INSTANCE$4 is kind 4.
    INSTANCE = new StateSupplier(0);
    INSTANCE$1 = new StateSupplier(1);
    INSTANCE$2 = new StateSupplier(2);
    INSTANCE$3 = new StateSupplier(3);
    INSTANCE$4 = new StateSupplier(4);
  }

  public StateSupplier(int kind) {
    // super(0) sets a Kotlin Lambda arity of zero, matching Function0.
    super(0);
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch(this.kind) {
      case 0: {
        return JsonPrimitiveSerializer.INSTANCE.getDescriptor();
      }
      case 1: {
        return JsonNullSerializer.INSTANCE.getDescriptor();
      }
      // Index 2 depends on the order of element descriptors inside JsonElementSerializer's
      // descriptor; another index returns another JSON type's descriptor.
      case 2: {
        // JsonLiteralSerializer is private to its package: its descriptor is reached through the element it describes
        return JsonElementSerializer.INSTANCE.getDescriptor().getElementDescriptor(2);
      }
      case 3: {
        return JsonObjectSerializer.INSTANCE.getDescriptor();
      }
      case 4: {
        return JsonArraySerializer.INSTANCE.getDescriptor();
      }
      default: {
        // Other kinds throw NullPointerException.
        throw null;
      }
    }
  }
}
