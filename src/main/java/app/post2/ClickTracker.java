/*
 * Runs one of three click actions chosen by kind, casting target and payload to the types that
 * branch expects, so a mismatched pairing throws ClassCastException. Kind 0 passes a
 * PostHeaderViewState's blog URL to a Function1. Kind 1 builds a post click analytics event with
 * UI type details, logs it and sets a state value to true. Any other kind logs a donate click
 * through PostTracker and then runs payload as a Function0.
 */
package app.post2;

import app.analytics.AnalyticsEvents;
import app.analytics.PostTracker;
import app.collectors.HashUtils;
import app.routes.AnalyticsEvent;
import app.shared.TaggedHolder;
import app.ui.helpers.AppHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import to.telnetor.android.analytics.models.ObjectType;
import to.telnetor.android.analytics.models.UIType;

public final class ClickTracker implements Function0 {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickTracker(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        Object payload = this.payload;
        switch (this.kind) {
            case 0:
                Function1 onOpen = (Function1) this.target;
                String blogUrl = ((PostHeaderViewState) payload).blogUrl;
                // A null URL is passed on as an empty string, so onOpen never receives null.
                if (blogUrl == null) {
                    blogUrl = "";
                }
                onOpen.invoke(blogUrl);
                return Unit.INSTANCE;
            case 1:
                PostTracker postTracker = (PostTracker) this.target;
                m0.Z_2 mutableState = (m0.Z_2) payload;
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("click", postTracker.source);
                analyticsEvent.put("ui_type", UIType.details);
                analyticsEvent.put("page_type", postTracker.pageType);
                analyticsEvent.putValue(postTracker.uiPosition, "ui_position");
                analyticsEvent.put("object_type", ObjectType.post);
                analyticsEvent.putId("object_id", postTracker.objectId);
                String eventName = HashUtils.checkArgs(analyticsEvent, "event", analyticsEvent, "event");
                AppHelpers.getDiagnosticsLogger().log(analyticsEvent, eventName);
                TaggedHolder tracker = AnalyticsEvents.tracker;
                // The shared tracker may be unset; in that case the event reaches only the
                // diagnostics logger.
                if (tracker != null) {
                    tracker.logEvent2(analyticsEvent);
                }
                // Set to true after every kind 1 click, including when the shared tracker is null.
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                PostTracker postTracker2 = (PostTracker) this.target;
                // The donate click is logged before the payload callback runs, so the log is
                // written even if the callback throws.
                PostTracker.logPostUiClick(postTracker2.pageType, UIType.donate, postTracker2.uiPosition, postTracker2.objectId, postTracker2.source);
                ((Function0) payload).invoke();
                return Unit.INSTANCE;
        }
    }
}
