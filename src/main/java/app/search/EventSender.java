/*
 * Zero-argument callback that, each time it is invoked, dispatches one fixed UI event to the
 * stored handler and returns Unit; kind 0 sends LoadingEvent and kind 1 sends ErrorEvent.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import dimens.EventHandler;

public final class EventSender implements Function0 {
    public final int kind;
    public final EventHandler sink;

    public EventSender(EventHandler blogListHandler, int v) {
        this.kind = v;
        this.sink = blogListHandler;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                this.sink.dispatch(LoadingEvent.instance);
                break;
            }
            case 1: {
                this.sink.dispatch(ErrorEvent.instance);
                break;
            }
            // Every other kind, such as 2 or -1, sends ClearedEvent.
            default: {
                this.sink.dispatch(ClearedEvent.instance);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
