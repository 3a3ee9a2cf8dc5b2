/*
 * Runnable that hands one float to every listener of the owner's event source, choosing the
 * callback by kind: 0 calls onValueChange, 1 calls onValueSet, and any other value calls
 * onValueReport. Each listener also receives the source's instance.
 */
package player2;

import app.lifecycle.PlayerEventSource;

import youtube.listeners.PlayerListener;

public final class ListenerNotifier implements Runnable {
    // Selects which listener callback receives the value.
    public final int kind;
    public final PlayerEventHolder owner;
    public final float rate;

    public ListenerNotifier(PlayerEventHolder playerEventHolder, float rate, int kind) {
        this.kind = kind;
        this.owner = playerEventHolder;
        this.rate = rate;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The source and its listeners are read when run executes, not at construction, so
                // listeners added after this notifier was built still get the call.
                PlayerEventSource playerEventSource = owner.source;
                for (PlayerListener playerListener : playerEventSource.getListeners()) {
                    playerListener.onValueChange(playerEventSource.getInstance(), rate);
                }
                return;
            case 1:
                PlayerEventSource playerEventSource2 = owner.source;
                for (PlayerListener playerListener2 : playerEventSource2.getListeners()) {
                    playerListener2.onValueSet(playerEventSource2.getInstance(), rate);
                }
                return;
            default:
                PlayerEventSource playerEventSource3 = owner.source;
                for (PlayerListener playerListener3 : playerEventSource3.getListeners()) {
                    playerListener3.onValueReport(playerEventSource3.getInstance(), rate);
                }
                return;
        }
    }
}
