/*
 * Click callback for a list item that sends one event to callback. Kind 0 sends an
 * ItemActionsDialogOpenRequest for the item, and kind 1 sends RemoveItem. The constructors differ
 * only in argument order, and that order decides the kind, so swapping the arguments changes the
 * action.
 */
package app.ui.paging;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SheetActionWrapper implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final VideosListItem item;

    public SheetActionWrapper(Function1 callback, VideosListItem item) {
        this.kind = 0;
        this.callback = callback;
        this.item = item;
    }

    public SheetActionWrapper(VideosListItem item, Function1 callback) {
        this.kind = 1;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        switch(this.kind) {
            case 0: {
                // The request is sent even when item is null.
                ItemActionsDialogOpenRequest request = new ItemActionsDialogOpenRequest(this.item);
                this.callback.invoke(request);
                return Unit.INSTANCE;
            }
            default: {
                VideosListItem current = this.item;
                // With a null item no removal event is sent and the call does nothing.
                if(current != null) {
                    this.callback.invoke(new RemoveItem(current));
                }

                return Unit.INSTANCE;
            }
        }
    }
}
