/*
 * Click callback for the item sheet that passes a navigation event for the item to the view model
 * and then hides the sheet. Kind 0 sends GoToPost and any other kind sends GoToBlog. The event is
 * always dispatched before hide is called, in both branches.
 */
package app.ui.paging;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.lambda.SheetStateHolder;

import to.telnetor.android.ui.video.VideosViewModelBase;

public final class VideoActionWrapper implements Function0 {
    public final int kind;
    public final VideosListItem item;
    public final SheetStateHolder sheetState;
    public final VideosViewModelBase viewModel;

    public VideoActionWrapper(VideosViewModelBase viewModel, VideosListItem item, SheetStateHolder sheetState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.item = item;
        this.sheetState = sheetState;
    }

    @Override
    public Object invoke() {
        switch(this.kind) {
            case 0: {
                // The item is wrapped as stored, with no null check.
                this.viewModel.invoke(new GoToPost(this.item));
                this.sheetState.hide();
                return Unit.INSTANCE;
            }
            default: {
                this.viewModel.invoke(new GoToBlog(this.item));
                this.sheetState.hide();
                return Unit.INSTANCE;
            }
        }
    }
}
