/*
 * Function0 that runs one of the post screen's callbacks against a PostScreenViewModel, chosen by
 * action. Most cases send a fixed event to handleEvent and return Unit. Case 4 returns the
 * isScrollHandled flag, case 5 the view model itself, and case 10 a new AttachmentUploadRegistry
 * whose callback is case 11, which sends an AttachLimitEvent on the events channel. Case 9
 * restarts loading, and any other value returns the post menu state.
 */
package app.post.screen;

import androidx.lifecycle.ViewModelKt;

import coroutine.CancellableTask;
import coroutine.CoroutineLauncher;
import coroutine.LaunchedTask;

import helpers.AppHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import postactions.AttachLimitEvent;
import app.comment.actions.CommentEditEvent;
import app.comment.actions.DraftCancelEvent;
import app.comment.actions.DraftSubmitEvent;
import postactions.RetryEvent;
import app.comment.actions.ScrollResetEvent;

import app.post.coroutines.AttachmentUploadRegistry;
import app.post.coroutines.PostLoadCoroutine;

import reflect.PropertyDelegate;

import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel;

public final class PostScreenAction implements Function0 {
    // Selects which of the screen's callbacks this instance runs.
    public final int action;
    public final PostScreenViewModel viewModel;

    public PostScreenAction(PostScreenViewModel postScreenViewModel, int i) {
        this.action = i;
        this.viewModel = postScreenViewModel;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        // Read once up front; cases 6 and 8 both send this same RetryEvent.
        RetryEvent retryEvent = RetryEvent.INSTANCE;
        PostScreenViewModel postScreenViewModel = this.viewModel;
        switch (i) {
            case 0:
                // Cases 0 and 2 differ only in the second CommentEditEvent flag, false here and
                // true in case 2.
                postScreenViewModel.handleEvent(new CommentEditEvent(false, false));
                return Unit.INSTANCE;
            case 1:
                postScreenViewModel.handleEvent(DraftSubmitEvent.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                postScreenViewModel.handleEvent(new CommentEditEvent(false, true));
                return Unit.INSTANCE;
            case 3:
                postScreenViewModel.handleEvent(DraftCancelEvent.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                Boolean bool = (Boolean) postScreenViewModel.isScrollHandled.getValue();
                // getClass() throws NullPointerException if the flag is null, so a null value is
                // never returned.
                bool.getClass();
                return bool;
            case 5:
                return postScreenViewModel;
            case 6:
                postScreenViewModel.handleEvent(retryEvent);
                return Unit.INSTANCE;
            case 7:
                postScreenViewModel.handleEvent(ScrollResetEvent.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                postScreenViewModel.handleEvent(retryEvent);
                return Unit.INSTANCE;
            case 9:
                // Starts a new load and cancels the previous one.
                LaunchedTask newJob = CoroutineLauncher.launch$default(ViewModelKt.getViewModelScope(postScreenViewModel), null, null, new PostLoadCoroutine(postScreenViewModel, null), 3);
                // The old job is read only after the new one is launched, so both can briefly be
                // active before the cancel below; loadJob then refers to the new job.
                CancellableTask previousJob = postScreenViewModel.loadJob;
                if (previousJob != null) {
                    // With no earlier load, loadJob is null and nothing is cancelled.
                    previousJob.cancel(null);
                }
                postScreenViewModel.loadJob = newJob;
                return Unit.INSTANCE;
            case 10:
                PropertyDelegate[] propertyDelegateArr = PostScreenViewModel.propertyDelegates;
                // The registry is tied to the view model scope, and its callback is a new
                // PostScreenAction with action 11 on the same view model.
                return new AttachmentUploadRegistry(ViewModelKt.getViewModelScope(postScreenViewModel), new PostScreenAction(postScreenViewModel, 11), AppHelpers.getApplicationInstance());
            case 11:
                postScreenViewModel.events.send(new AttachLimitEvent());
                return Unit.INSTANCE;
            default:
                // Any action value not handled above, such as 12, ends up here.
                return this.viewModel.getPostMenuState();
        }
    }
}
