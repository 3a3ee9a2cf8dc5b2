/*
 * Compose lambda that re-enters chat drawing with its captured view model and changed bits. Kind 0
 * draws the chat input, and any other kind draws the full chat screen.
 */
package app.chat2;

import app.compose.ComposableLambdas;
import androidx.compose.runtime.Composer;
import app.file.PostMediaRenderer;
import app.parcel.AppUiHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel;

public final class ChatScreenComposeAction implements Function2 {

    public final ChatScreenViewModel model;
    public final int i;
    public final int kind;

    /**
     * The second argument is kept in i as the changed bits, and the third is kept in kind.
     */
    public ChatScreenComposeAction(ChatScreenViewModel chatScreenViewModel, int i, int i2) {
        this.kind = i2;
        this.model = chatScreenViewModel;
        this.i = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                int i2 = this.i;
                // i | 1 sets the lowest bit before the flags are updated, so i = 6 is passed on as
                // 7.
                AppUiHelpers.renderChatInput(model, composer, ComposableLambdas.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            default:
                int i3 = this.i;
                PostMediaRenderer.renderChatScreen(model, composer, ComposableLambdas.updateChangedFlags(i3 | 1));
                return Unit.INSTANCE;
        }
    }
}
