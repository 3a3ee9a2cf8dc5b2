/*
 * Base for handlers that feed an iterable's items to a subclass's collectEach, with a separate
 * abstract startCollection hook that takes a Continuation.
 */
package app.kotlin.sequences;

import kotlin.coroutines.Continuation;
import app.coroutine2.SuspendState;
import app.download.WindowEmitter;
import app.ui.popup.PopupAction;

import java.util.Collection;
import java.util.Iterator;

import kotlin.Unit;

public abstract class IterationHandler {
    public IterationHandler() {}

    public abstract SuspendState startCollection(Object obj, Continuation continuation);

    public abstract Object collectEach(Iterator it, PopupAction popupAction);

    public final Object collectAll(kotlin.ranges.a_2 iterator, WindowEmitter collector) {
        // Skips collectEach only for an empty Collection; other iterables are always walked.
        if (!(iterator instanceof Collection) || !((Collection) iterator).isEmpty()) {
            Object collectEach = collectEach(iterator.iterator(), collector);
            // A suspended result is returned as is so the caller can resume later; any other
            // result is dropped and Unit returned.
            if (collectEach == SuspendState.COROUTINE_SUSPENDED) {
                return collectEach;
            }
        }
        return Unit.a;
    }

    public IterationHandler(int marker) {}
}
