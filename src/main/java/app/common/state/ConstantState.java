/*
 * RateLimiter subclass that only forwards its Function1 to the parent and returns itself from
 * getSelf.
 */
package app.common.state;

import kotlin.jvm.functions.Function1;

public final class ConstantState extends RateLimiter {
    @Override
    public final RateLimiter getSelf() {
        return this;
    }

    public ConstantState(Function1 function1) {
        super(function1);
    }
}
