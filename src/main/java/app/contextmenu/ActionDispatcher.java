/*
 * Wraps one no-argument function and runs it in a way chosen by an integer kind fixed at
 * construction. Most kinds just call the function and return Unit. Kinds 15 and 16 return
 * Boolean.TRUE, and kinds 17 and 18 clamp a numeric result into 0..1. Kind 10 first records an
 * analytics event, and kind 28 turns an SSLPeerUnverifiedException into an empty list. Both fields
 * are final, so one instance always behaves the same way.
 */
package app.contextmenu;

import tracking.AnalyticsTrackers;

import app.routes.AnalyticsEvent;

import app.collectors.HashUtils;

import app.ui.helpers.AppHelpers;

import app.analytics.AnalyticsEvents;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

import to.telnetor.android.analytics.models.PageType;

public final class ActionDispatcher implements Function0 {
    /**
     * Selects the branch in invoke. Any value outside 0..28 reaches the default branch, which
     * behaves like the plain call-and-return-Unit kinds.
     */
    public final int kind;
    /**
     * Only kinds 10 and 11 check this for null. Every other kind calls it directly, so a null
     * action throws NullPointerException when those kinds are invoked.
     */
    public final Function0 action;

    public ActionDispatcher(int i, Function0 function0) {
        this.kind = i;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        int selector = this.kind;
        Function0 action = this.action;
        switch (selector) {
            case 0:
                action.invoke();
                return Unit.INSTANCE;
            case 1:
                action.invoke();
                return Unit.INSTANCE;
            case 2:
                action.invoke();
                return Unit.INSTANCE;
            case 3:
                action.invoke();
                return Unit.INSTANCE;
            case 4:
                action.invoke();
                return Unit.INSTANCE;
            case 5:
                action.invoke();
                return Unit.INSTANCE;
            case 6:
                action.invoke();
                return Unit.INSTANCE;
            case 7:
                action.invoke();
                return Unit.INSTANCE;
            case 8:
                action.invoke();
                return Unit.INSTANCE;
            case 9:
                action.invoke();
                return Unit.INSTANCE;
            case 10:
                // Builds a page_impression event tagged with the audio_queue page type. It goes to
                // the app analytics first and then to the SDK tracker, and only after that does
                // the wrapped action run.
                AnalyticsEvent event = new AnalyticsEvent("page_impression", null);
                event.put("ui_type", PageType.audio_queue);
                String eventName = HashUtils.eventName(event, "event", event, "event");
                AppHelpers.analytics().track(event, eventName);
                // The static tracker may be unset, so the event is forwarded to it only when it is
                // non-null.
                AnalyticsTrackers.SdkTracker sink = AnalyticsEvents.tracker;
                if (sink != null) {
                    sink.track(event);
                }
                // A null action is tolerated here: the event is still recorded and the result is
                // still Unit.
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            case 11:
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            case 12:
                action.invoke();
                return Unit.INSTANCE;
            case 13:
                action.invoke();
                return Unit.INSTANCE;
            case 14:
                action.invoke();
                return Unit.INSTANCE;
            case 15:
                action.invoke();
                // Whatever the action returns is discarded; kinds 15 and 16 always answer
                // Boolean.TRUE.
                return Boolean.TRUE;
            case 16:
                action.invoke();
                return Boolean.TRUE;
            case 17:
                // The action must return a Number, or the cast throws ClassCastException.
                // Examples: -0.3 becomes 0.0, 1.7 becomes 1.0 and 0.4 is kept. A NaN fails both
                // comparisons and passes through unchanged.
                float value = ((Number) action.invoke()).floatValue();
                if (value < 0.0f) {
                    value = 0.0f;
                }
                // The float is boxed to a Float because invoke returns Object.
                return value > 1.0f ? 1.0f : value;
            case 18:
                float value0 = ((Number) action.invoke()).floatValue();
                if (value0 < 0.0f) {
                    value0 = 0.0f;
                }
                return value0 > 1.0f ? 1.0f : value0;
            case 19:
                action.invoke();
                return Unit.INSTANCE;
            case 20:
                action.invoke();
                return Unit.INSTANCE;
            case 21:
                action.invoke();
                return Unit.INSTANCE;
            case 22:
                action.invoke();
                return Unit.INSTANCE;
            case 23:
                action.invoke();
                return Unit.INSTANCE;
            case 24:
                action.invoke();
                return Unit.INSTANCE;
            case 25:
                action.invoke();
                return Unit.INSTANCE;
            case 26:
                action.invoke();
                return Unit.INSTANCE;
            case 27:
                action.invoke();
                return Unit.INSTANCE;
            case 28:
                List list;
                try {
                    // invoke() may throw this checked exception without declaring it
                    if (false) {
                        // This unreachable throw makes the try block appear able to throw the
                        // checked exception, which Java requires before it accepts the catch
                        // clause below.
                        throw (SSLPeerUnverifiedException) null;
                    }
                    // The action must return a List, or the cast fails.
                    list = (List) action.invoke();
                } catch (SSLPeerUnverifiedException e) {
                    // Only this exception is turned into an empty list; any other exception from
                    // the action still propagates.
                    list = EmptyList.INSTANCE;
                }
                return list;
            default:
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
