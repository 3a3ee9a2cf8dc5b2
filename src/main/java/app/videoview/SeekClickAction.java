/*
 * Click handlers for the player's seek buttons: kind 0 seeks back and any other kind seeks
 * forward, each by 15000. Both run onClick first, then read the host's current player state, and
 * seek only when that state is an ActivePlayer.
 */
package app.videoview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import playback.PlayerSeeking;

public final class SeekClickAction implements Function0 {
    public final int kind;
    public final Function0 onClick;
    public final PlayerControls controls;

    public SeekClickAction(Function0 onClick, PlayerControls controls, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.controls = controls;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // onClick runs even when no player is active, so the click is still reported.
                    onClick.invoke();
                    // The host's playerState is cast to app.channel.L0_2 to read its current
                    // value.
                    Object value = ((app.channel.L0_2) controls.host.playerState).getValue();
                    ActivePlayer player;
                    // instanceof is false for null, so a missing state is skipped the same way as
                    // a non-active one.
                    if (value instanceof ActivePlayer) {
                        player = (ActivePlayer) value;
                    } else {
                        player = null;
                    }
                    if (player != null) {
                        PlayerSeeking.seekBackBy(player, 15000L);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    onClick.invoke();
                    Object value = ((app.channel.L0_2) controls.host.playerState).getValue();
                    ActivePlayer player;
                    if (value instanceof ActivePlayer) {
                        player = (ActivePlayer) value;
                    } else {
                        player = null;
                    }
                    if (player != null) {
                        PlayerSeeking.seekForwardBy(player, 15000L);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
