/*
 * Turns a zero-argument callback into one fixed action delivered to onAction, with the action
 * picked by kind when invoke runs. Each instance is bound to a single kind for its life, so one
 * class serves many call sites. Most kinds hand over a shared singleton; some build a new wrapper
 * object on every call, and two pass plain values. Kinds 9 and 19 log before they deliver, and
 * kinds outside 0 to 28 fall through to AddOption.
 */
package app.callbacks;

import app.blog.viewstate.FeedSection;
import app.blog.viewstate.MediaFilter;
import app.blog.viewstate.SelectMediaFilter;
import app.blog.viewstate.SelectViewType;
import app.blog.viewstate.ViewStateLoad;
import app.blog.viewstate.ViewStateRetry;

import app.blog.tags.TagsReset;
import app.blog.tags.TagsSelection;

import app.core.SelectionValue;

import app.donate.ScreenStateLoaded;

import app.smile.ChangeSpacePanelVisibility;

import app.routes.AnalyticsEvent;

import app.feed.filter.FeedFilterAll;
import app.feed.filter.FeedFilterNone;
import app.feed.filter.FeedFilterSubscribed;

import app.update.ui.UpdateDialogAction;

import app.ui.helpers.AppHelpers;

import app.analytics.AnalyticsEvents;

import app.tracking.Trackers;

import app.events.EventSink;

import app.dialog.CloseAction;

import media.links.MediaLinkCopy;
import media.links.MediaLinkOpen;

import answers.AddOption;
import answers.Deselect;
import answers.Select;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import to.telnetor.android.analytics.models.PageType;
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter;

public final class ActionDispatcher implements Function0 {
    // Selects which action is sent to onAction.
    public final int kind;
    /**
     * Receives every payload as an untyped Object, so it must accept singletons, wrapper objects,
     * a String and a Boolean alike.
     */
    public final Function1 onAction;

    /**
     * Neither argument is validated here; an unknown kind only shows up later, when invoke falls
     * through to the default branch.
     */
    public ActionDispatcher(Function1 onAction, int kind) {
        this.kind = kind;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke() {
        // Every branch calls onAction exactly once and returns Unit.INSTANCE, so the only effects
        // a caller sees are the delivered action and any logging.
        switch (this.kind) {
            case 0:
                // Kinds 0 and 2 deliver the same SecondEvent singleton, so swapping between them
                // changes nothing observable.
                this.onAction.invoke(SecondEvent.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.onAction.invoke(FirstEvent.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.onAction.invoke(SecondEvent.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                this.onAction.invoke("");
                return Unit.INSTANCE;
            case 4:
                // A new ChangeSpacePanelVisibility is created on each call, with both flags false.
                this.onAction.invoke(new ChangeSpacePanelVisibility(false, false));
                return Unit.INSTANCE;
            case 5:
                this.onAction.invoke(ScreenStateLoaded.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                this.onAction.invoke(FeedFilterAll.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                this.onAction.invoke(FeedFilterNone.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                this.onAction.invoke(FeedFilterSubscribed.INSTANCE);
                return Unit.INSTANCE;
            case 9: {
                Function1 action = this.onAction;
                // Logging runs first, so if the diagnostics call throws, REMIND_LATER is never
                // delivered.
                DiagnosticsReporter.logUserEvent(AppHelpers.getDiagnosticsLogger(), "AppUpdate.Dialog.Click.RemindLater", 0L,
                        null, null, 0L, 30);
                action.invoke(UpdateDialogAction.REMIND_LATER);
                return Unit.INSTANCE;
            }
            case 10:
                this.onAction.invoke(CloseAction.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                this.onAction.invoke(MediaLinkOpen.INSTANCE);
                return Unit.INSTANCE;
            case 12:
                this.onAction.invoke(MediaLinkCopy.INSTANCE);
                return Unit.INSTANCE;
            case 13:
                this.onAction.invoke(ViewStateLoad.INSTANCE);
                return Unit.INSTANCE;
            case 14:
                this.onAction.invoke(ViewStateRetry.INSTANCE);
                return Unit.INSTANCE;
            case 15:
                // Kinds 15 to 18 differ only in the MediaFilter constant wrapped in a freshly
                // created SelectMediaFilter.
                this.onAction.invoke(new SelectMediaFilter(MediaFilter.all));
                return Unit.INSTANCE;
            case 16:
                this.onAction.invoke(new SelectMediaFilter(MediaFilter.image));
                return Unit.INSTANCE;
            case 17:
                this.onAction.invoke(new SelectMediaFilter(MediaFilter.video));
                return Unit.INSTANCE;
            case 18:
                this.onAction.invoke(new SelectMediaFilter(MediaFilter.audio));
                return Unit.INSTANCE;
            case 19: {
                Function1 action = this.onAction;
                // Reports the about page impression before switching the section.
                AnalyticsEvent event = new AnalyticsEvent("page_impression", null);
                event.putParam("ui_type", PageType.blogger_about_page);
                // The name returned here is what the diagnostics logger records alongside the
                // event.
                String name = AnalyticsEvents.requireName(event, "event", event, "event");
                AppHelpers.getDiagnosticsLogger().logEvent(event, name);
                EventSink sink = Trackers.current;
                // With no current tracker the sink step is skipped, yet the event has already gone
                // to the diagnostics logger.
                if (sink != null) {
                    sink.send(event);
                }
                // Delivered last, after both analytics steps, so a throw in either of them stops
                // the section switch.
                action.invoke(new SelectViewType(FeedSection.About));
                return Unit.INSTANCE;
            }
            case 20:
                this.onAction.invoke(new SelectViewType(FeedSection.Feed));
                return Unit.INSTANCE;
            case 21:
                this.onAction.invoke(new SelectViewType(FeedSection.Media));
                return Unit.INSTANCE;
            case 22:
                // Kinds 22 and 23 send new SelectionValue objects holding 1 and 0 respectively.
                this.onAction.invoke(new SelectionValue(1));
                return Unit.INSTANCE;
            case 23:
                this.onAction.invoke(new SelectionValue(0));
                return Unit.INSTANCE;
            case 24:
                this.onAction.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 25:
                this.onAction.invoke(TagsReset.INSTANCE);
                return Unit.INSTANCE;
            case 26:
                this.onAction.invoke(TagsSelection.INSTANCE);
                return Unit.INSTANCE;
            case 27:
                this.onAction.invoke(Select.INSTANCE);
                return Unit.INSTANCE;
            case 28:
                this.onAction.invoke(Deselect.INSTANCE);
                return Unit.INSTANCE;
            // Reached by kind 29 and by any other value, negatives included, so a mistyped kind
            // silently sends AddOption.
            default:
                this.onAction.invoke(AddOption.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
