/*
 * Turns a received list into a FilesPickedEvent and passes it to the view model's handleEvent.
 */
package app.attach;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SegmentListLambda implements Function1 {
    /**
     * Selects the branch in invoke, but both branches build the same event, so this value does not
     * change the result.
     */
    public final int kind;
    public final AttachViewModel target;

    public SegmentListLambda(AttachViewModel target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        // The cast is unchecked, so a value that is not a List throws ClassCastException before
        // any event is sent.
        List list = (List) value;
        switch (kind) {
            case 0: {
                FilesPickedEvent event = new FilesPickedEvent(list);
                target.handleEvent(event);
                return Unit.INSTANCE;
            }
            default: {
                FilesPickedEvent event = new FilesPickedEvent(list);
                target.handleEvent(event);
                return Unit.INSTANCE;
            }
        }
    }
}
