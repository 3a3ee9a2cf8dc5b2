/*
 * Keeps the PlaybackQueue used by AudioPlayer.reloadQueue across a suspension. On resume it stores
 * the value, flags the label and calls reloadQueue with this continuation.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of AudioPlayer.reloadQueue.
public final class TrackLoadContinuation extends ContinuationImpl {
    public PlaybackQueue queue;
    public Object result;
    public int label;
    public final AudioPlayer player;

    public TrackLoadContinuation(AudioPlayer player, ContinuationImpl continuation) {
        super(continuation);
        this.player = player;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.player.reloadQueue(null, this);
    }
}
