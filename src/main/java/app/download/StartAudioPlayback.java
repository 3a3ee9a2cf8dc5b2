/*
 * A suspend block that starts playback of the audio referenced by a PostUnit. It loads the
 * AudioFileEntity by the unit's audio id and builds a PlaybackQueue for it through
 * AudioPlayer.loadAudioQueue. It then passes that queue to playQueue at the file's saved position,
 * with the flags true and false. If either lookup yields null, it reports an error through the
 * player and returns without playing.
 */
package app.download;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.data.db.entities.AudioFileEntity;
import to.telnetor.android.data.db.entities.PostUnit;

import app.db.DatabaseTable;

public final class StartAudioPlayback extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AudioPlayer player;
    public final PostUnit unit;

    public StartAudioPlayback(AudioPlayer player, PostUnit unit, Continuation continuation) {
        super(2, continuation);
        this.player = player;
        this.unit = unit;
    }

    /**
     * create copies the captured player and unit into a fresh instance for the given continuation,
     * and invoke runs that instance immediately with Unit.
     */
    @Override
    public final Continuation create(Object condition, Continuation continuation) {
        return new StartAudioPlayback(this.player, this.unit, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StartAudioPlayback track = (StartAudioPlayback) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        return track.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        AudioPlayer player = this.player;
        DatabaseTable table = player.database.audioFileDao();
        PostUnit unit = this.unit;
        AudioFileEntity file = (AudioFileEntity) table.queryById(unit.getAudioId());
        if (file == null) {
            player.reportError("can't start play - failed to get audio " + unit.getAudioId());
            return Unit.INSTANCE;
        }
        PlaybackQueue queue = AudioPlayer.loadAudioQueue(player, file);
        if (queue == null) {
            player.reportError("can't start play - failed to get audios " + file.get_id());
            return Unit.INSTANCE;
        }
        // file.getPosition() is used as the start index into the queue.
        player.playQueue(queue, file.getPosition(), true, false);
        return Unit.INSTANCE;
    }
}
