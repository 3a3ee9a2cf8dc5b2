/*
 * A zero-argument callback bound to one FeedFilterTagsViewModel that reads the model afresh on
 * each invoke.
 */
package app.common.functions;

import paging.cursor.PagedCursorWindow;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

import to.telnetor.android.ui.feed.filter.dialog.tags.FeedFilterTagsViewModel;

/**
 * Kind 0 resets selectedTagsState to an empty set; any other kind returns a new PagedCursorWindow.
 */
public final class FeedFilterTagsCallback implements Function0 {
    public final int kind;
    public final FeedFilterTagsViewModel $viewModel;

    public FeedFilterTagsCallback(FeedFilterTagsViewModel feedFilterTagsViewModel, int kind) {
        this.kind = kind;
        this.$viewModel = feedFilterTagsViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The whole value is replaced at once, so every previously selected tag is dropped
                // in one step.
                this.$viewModel.getSelectedTagsState().setValue(SetsKt.emptySet());
                return Unit.INSTANCE;
            default:
                FeedFilterTagsViewModel feedFilterTagsViewModel = this.$viewModel;
                // A new window is built on every call from the model's current interactor and
                // database, and none is kept in this object.
                return new PagedCursorWindow(feedFilterTagsViewModel.getTagsInteractor(), feedFilterTagsViewModel.getDatabase());
        }
    }
}
