/*
 * Turns a two-argument call into one of four actions chosen by kind. For kinds 0 and 1, and any
 * kind other than 2, the two arguments are unpacked into an event that is handed to callback. For
 * kind 2, the arguments are treated as a Composer and an int, and AttachmentTypeList is rendered
 * with callback as its content.
 */
package answers;

import app.attachment.AttachmentsKt;
import app.blog.viewstate.VideoStreamLikeClick;
import app.chat.event.SelectionChanged;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.ComposableLambdas;
import androidx.compose.runtime.Composer;

public final class CallbackAdapter implements Function2 {

    public final int kind;

    public final Function1 callback;

    /**
     * This constructor always sets kind 2, and the int argument is ignored.
     */
    public CallbackAdapter(Function1 _callback, int dummy) {
        kind = 2;

        callback = _callback;
    }

    /**
     * The byte only tells this constructor apart from the other one; kind picks the branch in
     * invoke.
     */
    public CallbackAdapter(Function1 _callback, int _kind, byte dummy) {
        kind = _kind;

        callback = _callback;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 2:
                ((Integer) p2).getClass();
                Composer composer = (Composer) p1;
                Function1 content = this.callback;
                int changedFlags = ComposableLambdas.changedFlags(1);
                AttachmentsKt.AttachmentTypeList(content, composer, changedFlags);
                return Unit.INSTANCE;
            case 1 :
                boolean like = (Boolean) p2;
                long id = (Long) p1;
                VideoStreamLikeClick click = new VideoStreamLikeClick(id, like);
                callback.invoke(click);
                return Unit.INSTANCE;
            case 0 :
                // p1 is the hour and p2 the minutes, so invoke(9, 30) sends TimeSelected(9, 30).
                int minutes = (Integer) p2;
                int hour = (Integer) p1;
                TimeSelected selected = new TimeSelected(hour, minutes);
                callback.invoke(selected);
                return Unit.INSTANCE;
            default :
                // Argument order is block index first, then index, matching the SelectionChanged
                // constructor.
                int index = (Integer) p2;
                int blockIndex = (Integer) p1;
                SelectionChanged event = new SelectionChanged(blockIndex, index);
                callback.invoke(event);
                return Unit.INSTANCE;
        }
    }
}
