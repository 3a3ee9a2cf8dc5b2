/*
 * Implements m0.H_2 through a(), sending a fixed singleton event to the view model:
 * ImagesPickerClearEvent for mode 0 and DraftResetEvent for every other mode. Unlike the Function0
 * actions, it returns nothing.
 */
package app.post.ui;

import app.comment.actions.DraftResetEvent;
import app.comment.actions.ImagesPickerClearEvent;
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel;

public final class PostScreenEventAction implements m0.H_2 {
    public final int mode;
    public final PostScreenViewModel model;

    public PostScreenEventAction(PostScreenViewModel model, int mode) {
        this.mode = mode;
        this.model = model;
    }

    @Override
    public final void a() {
        switch (mode) {
            case 0:
                model.handleEvent(ImagesPickerClearEvent.INSTANCE);
                return;
            default:
                model.handleEvent(DraftResetEvent.INSTANCE);
                return;
        }
    }
}
