/*
 * Deferred callback that, when invoked, walks hub.listeners and calls one no-argument
 * PlayerListener event on each, passing the stored player; the constructor's type code picks the
 * event. It returns Unit so it can serve wherever a Kotlin Function0 is expected, and it holds no
 * state beyond its three final fields.
 */
package player;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Fires a listener event for every registered listener
public final class PlayerEventNotifier implements Function0 {
    public final Player player;
    public final ChangeDispatcher hub;
    /**
     * Event selector; unlisted codes fall through to the last branch of the switch in invoke.
     */
    public final int type;

    public PlayerEventNotifier(ChangeDispatcher hub, Player player, int type) {
        this.type = type;
        this.hub = hub;

        this.player = player;
    }

    public final Object invoke() {

        // Codes map as 0 seek completed, 1 playback started, 2 paused, 3 resumed, 4 loading
        // started, 5 buffering ended, 6 ready, 7 release, 8 buffering started; anything else, for
        // example 9 or -3, reports playback ended.
        switch (this.type) {
            case 0: {
                // Listeners are called once each, in the collection's iteration order; every
                // element must be a PlayerListener, or the cast throws ClassCastException and the
                // listeners after it are skipped.
                Iterator player1 = this.hub.listeners.iterator();
                while (player1.hasNext()) {
                    ((PlayerListener) player1.next()).onSeekCompleted(player);
                }

                // Unit is returned because Function0 must yield an Object even though the
                // callbacks return nothing.
                return Unit.INSTANCE;
            }

            case 1: {
                Iterator player2 = this.hub.listeners.iterator();
                while (player2.hasNext()) {
                    ((PlayerListener) player2.next()).onPlaybackStarted(player);
                }

                return Unit.INSTANCE;
            }

            case 2: {
                Iterator player3 = this.hub.listeners.iterator();
                while (player3.hasNext()) {
                    ((PlayerListener) player3.next()).onPlaybackPaused(player);
                }

                return Unit.INSTANCE;
            }

            case 3: {
                Iterator player4 = this.hub.listeners.iterator();
                while (player4.hasNext()) {
                    ((PlayerListener) player4.next()).onPlaybackResumed(player);
                }

                return Unit.INSTANCE;
            }

            case 4: {
                Iterator player5 = this.hub.listeners.iterator();
                while (player5.hasNext()) {
                    ((PlayerListener) player5.next()).onLoadingStarted(player);
                }

                return Unit.INSTANCE;
            }

            case 5: {
                Iterator player6 = this.hub.listeners.iterator();
                while (player6.hasNext()) {
                    ((PlayerListener) player6.next()).onBufferingEnded(player);
                }

                return Unit.INSTANCE;
            }

            case 6: {
                Iterator player7 = this.hub.listeners.iterator();
                while (player7.hasNext()) {
                    ((PlayerListener) player7.next()).onPlayerReady(player);
                }

                return Unit.INSTANCE;
            }

            case 7: {
                Iterator player8 = this.hub.listeners.iterator();
                while (player8.hasNext()) {
                    ((PlayerListener) player8.next()).onPlayerRelease(player);
                }

                return Unit.INSTANCE;
            }

            case 8: {
                Iterator player9 = this.hub.listeners.iterator();
                while (player9.hasNext()) {
                    ((PlayerListener) player9.next()).onBufferingStarted(player);
                }

                return Unit.INSTANCE;
            }

            default: {
                Iterator player10 = this.hub.listeners.iterator();
                while (player10.hasNext()) {
                    ((PlayerListener) player10.next()).onPlaybackEnded(player);
                }

                return Unit.INSTANCE;
            }

        }

    }
}
