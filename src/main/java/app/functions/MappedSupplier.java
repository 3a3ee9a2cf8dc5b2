/*
 * Function0 that calls its source and treats the result by kind. Kind 0 passes it, as an Iterable,
 * to CollectionsKt.y0. Kinds 1 and 2 call the source only for its effects and return Unit. Any
 * other kind unwraps a ScopeWrapper result.
 */
package app.functions;

import app.descriptors.MemberScope;
import descriptors.ScopeWrapper;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class MappedSupplier implements Function0 {
    public final int kind;
    public final Function0 source;

    public MappedSupplier(int i, Function0 function0) {
        this.kind = i;
        this.source = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ScopeWrapper scopeWrapper;
        int i = this.kind;
        Function0 function0 = this.source;
        switch (i) {
            case 0:
                return CollectionsKt.y0((Iterable) function0.invoke());
            case 1:
                function0.invoke();
                return Unit.INSTANCE;
            case 2:
                function0.invoke();
                return Unit.INSTANCE;
            default:
                MemberScope memberScope = (MemberScope) function0.invoke();
                // A result that is not a ScopeWrapper, null included, is returned as it is.
                return (!(memberScope instanceof ScopeWrapper) || (scopeWrapper = (ScopeWrapper) memberScope) == null) ? memberScope : scopeWrapper.unwrap();
        }
    }
}
