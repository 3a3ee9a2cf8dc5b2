/*
 * Stores a target AudioPlayer plus position and duration values while the static
 * AudioPlayer.updateAccessOnTransition is suspended. Resuming sets the label's top bit and calls
 * that method with the saved player and this continuation.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of AudioPlayer.updateAccessOnTransition.
public final class PlayerSeekContinuation extends ContinuationImpl {
    public AudioPlayer target;
    public long position;
    public long duration;
    public Object result;
    public int label;
    public final AudioPlayer player;

    public PlayerSeekContinuation(AudioPlayer player, ContinuationImpl continuation) {
        super(continuation);
        this.player = player;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return AudioPlayer.updateAccessOnTransition(this.player, null, this);
    }
}
