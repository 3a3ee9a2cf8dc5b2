/*
 * Value listener that, on each change, keeps the controller's fullscreen button visibility and
 * takes the new boolean as the second value. Only then does it refresh, so the refresh sees the
 * new state.
 */
package lifecycle;

import events.ValueListener;
import app.player.state.FullscreenButtonState;

public final class AttachListener implements ValueListener {
    public final AttachController owner;

    public AttachListener(AttachController attachController) {
        this.owner = attachController;
    }

    @Override // events.ValueListener
    public final void onValueChanged(boolean z) {
        AttachController attachController = this.owner;
        attachController.fullscreenButtonState = new FullscreenButtonState(attachController.fullscreenButtonState.isVisible, z);
        attachController.refresh();
    }
}
