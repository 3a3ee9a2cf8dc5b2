/*
 * Dismiss listener shared by several dialogs, where kind decides how target is treated. Kinds 0, 2
 * and 3 clear the subtitles, quality or audio dialog field on a SettingsMenu and dismiss the menu
 * when it is live. Kind 1 does the same for the speed dialog and then rebuilds the items. Any
 * other kind clears a SettingsButton's field d and, when its listener e is set, posts a runnable
 * to the controls view.
 */
package app.settings;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.controls.touch.ViewRunnable;
import app.db.query.SettingsHolder;
import app.playback.tracks.DialogLifecycleListener;

import one.video.controls.view.buttons.SettingsButton;
import one.video.controls20.SimpleControlsView;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final KeyEvent.Callback target;
    public final int kind;

    /**
     * The callback must be a SettingsMenu for kinds 0 to 3 and a SettingsButton for any other
     * kind, or the casts in onDismiss throw ClassCastException.
     */
    public DialogDismissListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                SettingsMenu settingsMenu = (SettingsMenu) this.target;
                settingsMenu.subtitlesDialog = null;
                if (settingsMenu.isLive) {
                    settingsMenu.dismiss();
                    return;
                }
                return;
            case 1:
                SettingsMenu settingsMenu2 = (SettingsMenu) this.target;
                // Unlike the other dialogs, closing the speed dialog always calls rebuildItems,
                // even after dismissing a live menu.
                settingsMenu2.speedDialog = null;
                if (settingsMenu2.isLive) {
                    settingsMenu2.dismiss();
                }
                settingsMenu2.rebuildItems();
                return;
            case 2:
                SettingsMenu settingsMenu3 = (SettingsMenu) this.target;
                settingsMenu3.qualityDialog = null;
                if (settingsMenu3.isLive) {
                    settingsMenu3.dismiss();
                    return;
                }
                return;
            case 3:
                SettingsMenu settingsMenu4 = (SettingsMenu) this.target;
                settingsMenu4.audioDialog = null;
                if (settingsMenu4.isLive) {
                    settingsMenu4.dismiss();
                    return;
                }
                return;
            default:
                SettingsButton settingsButton = (SettingsButton) this.target;
                settingsButton.d = null;
                DialogLifecycleListener dialogLifecycleListener = settingsButton.e;
                if (dialogLifecycleListener != null) {
                    // The listener is cast to SettingsHolder, so any other DialogLifecycleListener
                    // implementation throws ClassCastException here.
                    SettingsHolder settingsHolder = (SettingsHolder) dialogLifecycleListener;
                    SimpleControlsView simpleControlsView = (SimpleControlsView) settingsHolder.controlsView;
                    // post queues the runnable on the view's message queue, so it runs after this
                    // dismiss callback returns rather than inline.
                    simpleControlsView.post(new ViewRunnable(simpleControlsView, 3));
                    return;
                }
                return;
        }
    }
}
