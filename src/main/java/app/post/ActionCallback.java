/*
 * Zero-argument action that sends one event to a stored callback and returns Unit. The index fixed
 * at construction chooses the event. Most indices send a shared singleton or enum constant. Two
 * indices build a new object on every call, and one sends null, so the callback must accept all of
 * these.
 */
package app.post;

import app.callbacks.CallbacksRefresh;
import app.chat.event.ActionMode2;
import app.chat.event.ChangeSpacePanelVisibility;
import app.chat.event.ChatEventClear;
import app.chat.event.ChatEventStop;
import app.blog.tags.BlogTagsRefresh;
import app.blog.viewstate.BlogClearEvent;
import app.blog.viewstate.BlogRefreshEvent;
import app.blog.viewstate.BlogRetryEvent;
import app.chat3.PostSection;
import app.complaint.SimpleFormEvent;
import app.donation.DonationDismiss;
import app.posteditor.state.PostEditorEvent;
import app.theme3.SystemThemeSelected;
import deleteaccount.DeleteAccountConfirmed;
import deleteaccount.DeleteAccountDismissed;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import to.telnetor.android.core.configs.AppNightMode;

public final class ActionCallback implements Function0 {
    public final int index;
    public final Function1 callback;

    public ActionCallback(Function1 function1, int i) {
        this.index = i;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.a;
        Function1 function1 = this.callback;
        // Any index outside 0 to 21, negatives included, falls to the default branch and sends
        // PostSection.CONTENT.
        switch (this.index) {
            case 0:
                function1.invoke(PostEditorEvent.INSTANCE);
                return unit;
            case 1:
                function1.invoke(BlogRefreshEvent.INSTANCE);
                return unit;
            case 2:
                function1.invoke(BlogRetryEvent.INSTANCE);
                return unit;
            case 3:
                function1.invoke(BlogClearEvent.INSTANCE);
                return unit;
            // Index 4 sends the same BlogClearEvent as index 3.
            case 4:
                function1.invoke(BlogClearEvent.INSTANCE);
                return unit;
            case 5:
                function1.invoke(BlogTagsRefresh.INSTANCE);
                return unit;
            // Indices 6, 7 and 8 send AppNightMode Default, Light and Dark in that order.
            case 6:
                function1.invoke(AppNightMode.Default);
                return unit;
            case 7:
                function1.invoke(AppNightMode.Light);
                return unit;
            case 8:
                function1.invoke(AppNightMode.Dark);
                return unit;
            case 9:
                function1.invoke(SystemThemeSelected.INSTANCE);
                return unit;
            case 10:
                function1.invoke(DeleteAccountConfirmed.INSTANCE);
                return unit;
            case 11:
                function1.invoke(DeleteAccountDismissed.INSTANCE);
                return unit;
            case 12:
                // A new ActionMode2 is created on every invocation instead of being shared.
                ActionMode2 actionMode2 = new ActionMode2();
                function1.invoke(actionMode2);
                return unit;
            case 13:
                function1.invoke(ChatEventStop.INSTANCE);
                return unit;
            case 14:
                function1.invoke(SimpleFormEvent.activeEvent);
                return unit;
            case 15:
                // The callback receives null here, between the active and inactive SimpleFormEvent
                // cases at 14 and 16.
                function1.invoke(null);
                return unit;
            case 16:
                function1.invoke(SimpleFormEvent.inactiveEvent);
                return unit;
            case 17:
                function1.invoke(DonationDismiss.INSTANCE);
                return unit;
            case 18:
                // A new ChangeSpacePanelVisibility with arguments false and true is built on each
                // call.
                ChangeSpacePanelVisibility changeSpacePanelVisibility = new ChangeSpacePanelVisibility(false, true);
                function1.invoke(changeSpacePanelVisibility);
                return unit;
            case 19:
                function1.invoke(CallbacksRefresh.INSTANCE);
                return unit;
            case 20:
                function1.invoke(ChatEventClear.INSTANCE);
                return unit;
            case 21:
                function1.invoke(PostSection.TEASER);
                return unit;
            default:
                function1.invoke(PostSection.CONTENT);
                return unit;
        }
    }
}
