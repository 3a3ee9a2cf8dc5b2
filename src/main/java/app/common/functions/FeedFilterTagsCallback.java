package app.common.functions;

import paging.cursor.PagedCursorWindow;

import kotlin.Unit;
import kotlin.collections.L_2;
import kotlin.jvm.functions.Function0;

import to.telnetor.android.ui.feed.filter.dialog.tags.FeedFilterTagsViewModel;

/**
 * Kind 0 resets selectedTagsState to L_2.a; any other kind returns a new PagedCursorWindow.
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
                this.$viewModel.selectedTagsState.setValue(L_2.a);
                return Unit.INSTANCE;
            default:
                FeedFilterTagsViewModel feedFilterTagsViewModel = this.$viewModel;
                // A fresh window is built on every call from the view model's interactor and
                // database.
                return new PagedCursorWindow(feedFilterTagsViewModel.tagsInteractor, feedFilterTagsViewModel.database);
        }
    }
}
