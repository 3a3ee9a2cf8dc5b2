/*
 * No-argument callback that sends one chat event to the captured view model and returns Unit.
 * Which event it sends is fixed by the kind given at construction.
 */
package app.chat2;

import app.chat.event.ChatEventReset;
import app.chat.event.ChatEventStart;
import app.chat.event.ChatEventStop;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel;

public final class ChatScreenAction implements Function0 {
    public final int kind;
    public final ChatScreenViewModel model;

    /**
     * The view model comes first and the kind second.
     */
    public ChatScreenAction(ChatScreenViewModel chatScreenViewModel, int i) {
        this.kind = i;
        this.model = chatScreenViewModel;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 2 both send start, and kind 1 sends stop. Every other value, negatives
        // included, sends reset.
        switch (this.kind) {
            case 0:
                this.model.handleEvent(ChatEventStart.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.model.handleEvent(ChatEventStop.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.model.handleEvent(ChatEventStart.INSTANCE);
                return Unit.INSTANCE;
            default:
                this.model.handleEvent(ChatEventReset.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
