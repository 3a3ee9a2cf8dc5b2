/*
 * Wraps a callback so that dispatch sends it one of three fixed event objects, picked by kind.
 * Only kind and the callback are kept.
 */
package app.feed.ui;

import feed.coroutines.VideoStreamItemStarted;

import app.blog.viewstate.VideoStreamEmptyNeighborItemStartedChange;
import app.blog.viewstate.VideoStreamItemStartedChange;

import kotlin.jvm.functions.Function1;

public final class ActionInvoker {
    public final int kind;
    public final Function1 callback;

    public ActionInvoker(x2.h_2 unused, Function1 function, int i) {
        kind = i;
        callback = function;
    }

    /**
     * kind 0 sends VideoStreamItemStarted, kind 1 sends VideoStreamEmptyNeighborItemStartedChange,
     * and any other value, such as 2 or -1, sends VideoStreamItemStartedChange, each built with
     * false.
     */
    public final void dispatch() {
        switch(kind) {
            case 0:
                VideoStreamItemStarted started = new VideoStreamItemStarted(false);
                callback.invoke(started);
                return;
            case 1:
                VideoStreamEmptyNeighborItemStartedChange change = new VideoStreamEmptyNeighborItemStartedChange(false);
                callback.invoke(change);
                return;
            default:
                VideoStreamItemStartedChange change1 = new VideoStreamItemStartedChange(false);
                callback.invoke(change1);
        }


    }
}
