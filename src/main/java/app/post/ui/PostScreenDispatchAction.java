/*
 * Click callback that sends one event carrying a stored post id to the PostScreenViewModel. Mode 0
 * sends an AttachClick and any other mode sends a RemoveAttach. A new event object is made on each
 * invoke and passed to handleEvent before Unit is returned.
 */
package app.post.ui;

import app.comment.actions.AttachClick;
import app.comment.actions.RemoveAttach;
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PostScreenDispatchAction implements Function0 {
    public final int mode;
    public final PostScreenViewModel model;
    /**
     * Copied unchanged into whichever event is built; nothing here checks it for null or empty.
     */
    public final String postId;

    public PostScreenDispatchAction(PostScreenViewModel model, String postId, int mode) {
        this.mode = mode;
        this.model = model;
        this.postId = postId;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    AttachClick attachClick = new AttachClick(postId);
                    model.handleEvent(attachClick);
                    return Unit.a;
                }
            default:
                {
                    RemoveAttach removeAttach = new RemoveAttach(postId);
                    model.handleEvent(removeAttach);
                    return Unit.a;
                }
        }
    }
}
