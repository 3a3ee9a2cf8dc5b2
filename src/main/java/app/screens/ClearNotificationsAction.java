/*
 * Zero-argument callback that asks the notifications view model to refresh with the flag false and
 * then returns Unit. Both branches of the switch on kind make the same call, so every kind value
 * has the same effect.
 */
package app.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel;

public final class ClearNotificationsAction implements Function0 {
    /**
     * Picks the switch branch in invoke. The shown branches do not differ.
     */
    public final int kind;
    public final NotificationsScreenViewModel viewModel;

    public ClearNotificationsAction(NotificationsScreenViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                this.viewModel.refresh(false);
                return Unit.INSTANCE;
            }

            default: {
                this.viewModel.refresh(false);
                return Unit.INSTANCE;
            }
        }
    }
}
