/*
 * Runs an optional callback, then hands a DownloadController and a PostUnit to a two-argument
 * callback, all as one zero-argument action returning Unit.
 */
package app.ui6;

import app.download.DownloadController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.data.db.entities.PostUnit;

public final class CallbackChainAction implements Function0 {
    public final int kind;
    public final Function2 onAfter;
    public final Function0 onBefore;
    public final DownloadController holder;
    public final PostUnit unit;

    public CallbackChainAction(Function0 function0, Function2 function2, DownloadController downloadController, PostUnit postUnit, int i) {
        this.kind = i;
        this.onBefore = function0;
        this.onAfter = function2;
        this.holder = downloadController;
        this.unit = postUnit;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same thing, so kind does not change the result. onBefore, if
        // present, always runs before onAfter.
        switch (this.kind) {
            case 0:
                Function0 function0 = this.onBefore;
                // A null onBefore is skipped, but onAfter has no null check and must be set, or
                // the call throws.
                if (function0 != null) {
                    function0.invoke();
                }
                this.onAfter.invoke(this.holder, this.unit);
                return Unit.INSTANCE;
            default:
                Function0 function02 = this.onBefore;
                if (function02 != null) {
                    function02.invoke();
                }
                this.onAfter.invoke(this.holder, this.unit);
                return Unit.INSTANCE;
        }
    }
}
