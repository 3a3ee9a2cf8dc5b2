/*
 * Coroutine body that checks whether a VkPlayerWrapper has already been released and, if it has
 * not, reports this, logs an error and releases the player itself. It reads the state once from
 * stateFlow and does nothing more when that state is a ReleasedState.
 */
package app.videoview;

import android.util.Log;

import kotlin.coroutines.Continuation;
import app.coroutine2.SuspendState;
import kotlinx.coroutines.CoroutineScope;
import app.download.AppHelpers;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayerFinalizeCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VkPlayerWrapper player;

    public PlayerFinalizeCheckCoroutine(VkPlayerWrapper player, Continuation continuation) {
        super(2, continuation);
        this.player = player;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayerFinalizeCheckCoroutine(player, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlayerFinalizeCheckCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        VkPlayerWrapper vkPlayerWrapper = this.player;
        PlayerState2 stateValue = (PlayerState2) vkPlayerWrapper.stateFlow.getValue();
        // A player that reaches finalization without being released is reported and released here.
        if (!(stateValue instanceof ReleasedState)) {
            // The warning carries the state as text, and the error line adds the player id and the
            // describeFull output, logged under the [OkVideo] tag at ERROR priority.
            vkPlayerWrapper.mediaSession.warn("VkVideo.OnePlayer.FinalizeNotReleased", String.valueOf(stateValue));
            String message = "VkPlayerWrapper[" + vkPlayerWrapper.playerId + "]: " + AppHelpers.concatStrings("finalize NOT RELEASED ", vkPlayerWrapper.describeFull());
            Log.println(Log.ERROR, "[OkVideo]", message);
            // The release comes last, so the logged description shows the player as it was before
            // releasing.
            vkPlayerWrapper.releasePlayer();
        }
        return Unit.INSTANCE;
    }
}
