/*
 * When invoked, reports one boolean to every listener in hub.listeners: type 0 sends it to
 * onShuffleChanged and any other type to onPlayWhenReadyChanged, then returns Unit.
 */
package player;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Fires a listener event for every registered listener
public final class StateChangeNotifier implements Function0 {
    public final int type;
    public final ChangeDispatcher hub;
    public final Player player;
    /**
     * Despite its name, this flag is the shuffle value when type is 0 and the play-when-ready
     * value otherwise.
     */
    public final boolean playWhenReady;

    public StateChangeNotifier(ChangeDispatcher hub, Player player, boolean playWhenReady, int type) {
        this.type = type;
        this.hub = hub;

        this.player = player;
        this.playWhenReady = playWhenReady;
    }

    public final Object invoke() {

        // Example: type 1 or 5 with true calls onPlayWhenReadyChanged(player, true) on each
        // listener.
        switch (this.type) {
            case 0: {
                Iterator player1 = this.hub.listeners.iterator();
                while (player1.hasNext()) {
                    ((PlayerListener) player1.next()).onShuffleChanged(player, playWhenReady);
                }

                return Unit.INSTANCE;
            }

            default: {
                Iterator player2 = this.hub.listeners.iterator();
                while (player2.hasNext()) {
                    ((PlayerListener) player2.next()).onPlayWhenReadyChanged(player, playWhenReady);
                }

                return Unit.INSTANCE;
            }
        }

    }
}
