/*
 * Contract for an event-handling root view model that exposes post and comment LazyVideoHolders, a
 * BottomNavBarState and an in-progress flag.
 */
package app.events2;

import app.channel.LazyVideoHolder;
import dimens.EventHandler;
import app.jobs.BottomNavBarState;

public interface RootViewModel2 extends EventHandler {
    LazyVideoHolder getPostsFlow();

    LazyVideoHolder getCommentsFlow();

    BottomNavBarState getViewState();

    boolean isInProgress();
}
