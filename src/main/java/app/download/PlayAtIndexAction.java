/*
 * A suspend block bound to an AudioPlayer, a PlaybackQueue and an optional start index. If the
 * player is judged not to be playing, the block passes the queue to playQueue at that index with
 * autoPlay false and skipSync true. Afterwards it restores the player's state if no queue request
 * is pending.
 */
package app.download;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PlayAtIndexAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AudioPlayer player;
    public final PlaybackQueue queue;
    public final Integer startIndex;

    public PlayAtIndexAction(AudioPlayer player, PlaybackQueue queue, Integer startIndex, Continuation continuation) {
        super(2, continuation);
        this.player = player;
        this.queue = queue;
        this.startIndex = startIndex;
    }

    /**
     * create builds a fresh copy for a new completion, and invoke runs that copy at once with
     * Unit.
     */
    @Override
    public final Continuation create(Object result, Continuation completion) {
        return new PlayAtIndexAction(this.player, this.queue, this.startIndex, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PlayAtIndexAction) create((kotlinx.coroutines.CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object input) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        O5.e_2.Y(input);

        boolean playing;
        AudioPlayer player = this.player;
        R2.I_2 exoPlayer = player.exoPlayer;

        // playing is false when P1().p() holds. Otherwise it is true unless w() returns 1.
        if (exoPlayer.P1().p()) {
            playing = false;
        } else {
            playing = exoPlayer.w() != 1;
        }

        if (!playing) {
            PlaybackQueue queue = this.queue;
            Integer startIndex = this.startIndex;
            // A null startIndex starts the queue at position 0.
            int index = (startIndex != null) ? startIndex.intValue() : 0;
            boolean autoPlay = false;
            boolean skipSync = true;
            player.playQueue(queue, index, autoPlay, skipSync);
        }

        // restoreState runs only when queueRequest is still null after the step above.
        if (player.queueRequest == null) {
            player.restoreState(null);
        }

        return Unit.INSTANCE;
    }
}
