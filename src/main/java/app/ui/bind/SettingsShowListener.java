/*
 * Dialog show callback tied to one SettingsButton. When the dialog appears, it reads the button's
 * listener field e and, if it is set, posts a ViewRunnable of kind 4 to the SimpleControlsView
 * held by that listener.
 */
package app.ui.bind;

import app.controls.touch.ViewRunnable;
import app.db.query.SettingsHolder;
import app.playback.tracks.DialogLifecycleListener;

import android.content.DialogInterface;

import one.video.controls.view.buttons.SettingsButton;
import one.video.controls20.SimpleControlsView;

public final class SettingsShowListener implements DialogInterface.OnShowListener {

    public final SettingsButton settingsButton;

    public SettingsShowListener(SettingsButton settingsButton) {
        this.settingsButton = settingsButton;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // e may be null, in which case showing the dialog does nothing.
        DialogLifecycleListener dialogLifecycleListener = this.settingsButton.e;
        if (dialogLifecycleListener != null) {
            // The listener must be a SettingsHolder whose view is a SimpleControlsView, otherwise
            // these casts throw ClassCastException. View.post only queues the runnable on the
            // view's message queue, so it runs after onShow returns rather than inside it.
            SimpleControlsView simpleControlsView = (SimpleControlsView) ((SettingsHolder) dialogLifecycleListener).view;
            simpleControlsView.post(new ViewRunnable(simpleControlsView, 4));
        }
    }
}
