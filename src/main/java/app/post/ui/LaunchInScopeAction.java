/*
 * When invoked, hands the holder's scope and a new StateCollector bound to that same holder to
 * ac.E_2.y, then returns Unit. The mode field selects a branch, but both branches run identical
 * steps, so every mode value behaves the same.
 */
package app.post.ui;

import app.author.ui.StateCollector;
import app.author.ui.StateScopeHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchInScopeAction implements Function0 {
    public final int mode;
    public final StateScopeHolder holder;

    public LaunchInScopeAction(StateScopeHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    StateScopeHolder scopeHolder = this.holder;
                    // A new StateCollector is built on each invoke around the shared holder, with
                    // null as its second argument. The two nulls and 3 are passed to ac.E_2.y as
                    // given.
                    ac.E_2.y(scopeHolder.scope, null, null, new StateCollector(scopeHolder, null), 3);
                    return Unit.a;
                }
            default:
                {
                    StateScopeHolder scopeHolder = this.holder;
                    ac.E_2.y(scopeHolder.scope, null, null, new StateCollector(scopeHolder, null), 3);
                    return Unit.a;
                }
        }
    }
}
