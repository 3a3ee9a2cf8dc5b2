/*
 * Handles an uncaught coroutine exception by a rule fixed per instance by the selector. Selectors
 * 0, 1, 2 and 4, and any value outside 0 to 6, pass the throwable to ErrorReporter.report.
 * Selectors 3 and 6 drop it. Selector 5 drops an IOException but reports anything else. The key
 * goes to the superclass constructor.
 */
package app.reactions;

import java.io.IOException;

import kotlin.coroutines.CoroutineContext;

import logging.ErrorReporter;

public final class ReactionsExceptionHandler extends kotlin.coroutines.a_2 implements ac.z_2 {
    public final int $r8$classId;

    public ReactionsExceptionHandler(kotlin.coroutines.f_2 key, int each) {
        super(key);
        this.$r8$classId = each;
    }

    private final void handleSuppressed(Throwable exception, CoroutineContext context) {
    }

    private final void handleUncaught(Throwable exception, CoroutineContext context) {
    }

    @Override
    public final void W(Throwable exception, CoroutineContext context) {
        switch ($r8$classId) {
            case 0:
                ErrorReporter.report(exception);
                return;
            case 1:
                ErrorReporter.report(exception);
                return;
            case 2:
                ErrorReporter.report(exception);
                return;
            case 3:
                // break leaves the switch and the method ends without reporting.
                break;
            case 4:
                ErrorReporter.report(exception);
                break;
            case 5:
                // I/O failures are expected here and not reported.
                if (!(exception instanceof IOException)) {
                    ErrorReporter.report(exception);
                }
                return;
            // Values outside 0 to 6 report, then fall into case 6's return.
            default:
                ErrorReporter.report(exception);
                // falls through
            case 6:
                return;
        }
    }
}
