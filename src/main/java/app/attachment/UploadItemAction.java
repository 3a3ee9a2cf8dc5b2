/*
 * Click action for one attachment row that turns the row's item into a chat event and hands it to
 * callback. kind 0 sends DeleteAttach, and any other kind sends RetryAttach.
 */
package app.attachment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.chat.event.DeleteAttach;
import app.chat.event.RetryAttach;

public final class UploadItemAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final AttachmentsState list;
    public final int index;

    public UploadItemAction(Function1 callback, AttachmentsState list, int index, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.list = list;
        this.index = index;
    }

    public final Object invoke() {
        // The item is looked up at click time, not at construction. So index 2 with kind 0 sends
        // DeleteAttach for whatever list.attachments holds at position 2 when the click happens.
        switch (kind) {
            case 0:
                {
                    DeleteAttach deleteAttach = new DeleteAttach((UploadItem) list.attachments.get(index));
                    callback.invoke(deleteAttach);
                    break;
                }

            default:
                {
                    RetryAttach retryAttach = new RetryAttach((UploadItem) list.attachments.get(index));
                    callback.invoke(retryAttach);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
