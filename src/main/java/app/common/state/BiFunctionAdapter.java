/*
 * Adapts a Kotlin Function2 to java.util.function.BiFunction, with variant choosing the cast.
 * Variants 0 and 1 expect an EnumSetUpdater and return its Set; any other value expects a
 * LambdaDispatcher and returns a PostScreenUiEvent.
 */
package app.common.state;

import java.util.Set;
import java.util.function.BiFunction;

import kotlin.jvm.functions.Function2;

import app.ui.lazy.LambdaDispatcher;

import app.post.coroutines.PostScreenUiEvent;

public final class BiFunctionAdapter implements BiFunction {
    public final int variant;
    public final Function2 function;

    public BiFunctionAdapter(int i, Function2 function2) {
        this.variant = i;
        this.function = function2;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        // The function passed in must match the variant, or the cast throws ClassCastException
        // when apply runs, not at construction.
        switch (this.variant) {
            case 0:
                return (Set) ((EnumSetUpdater) this.function).invoke(obj, obj2);
            case 1:
                return (Set) ((EnumSetUpdater) this.function).invoke(obj, obj2);
            default:
                return (PostScreenUiEvent) ((LambdaDispatcher) this.function).invoke(obj, obj2);
        }
    }
}
