/*
 * A Function2 that redraws one track through AudioQueueScreens: kind 0 calls TrackRow, any other
 * kind TrackTitles, each with the captured entity and time info.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import to.telnetor.android.data.db.entities.AudioFileEntity;

import app.events2.TimeInfo;

public final class TrackLambda implements Function2 {
    public final int $capacity;
    public final AudioFileEntity $entity;
    public final TimeInfo $timeInfo;

    public TrackLambda(AudioFileEntity audioFileEntity, TimeInfo timeInfo, int flags, int kind) {
        // $capacity holds the kind argument and picks the branch in invoke.
        this.$capacity = kind;
        this.$entity = audioFileEntity;
        this.$timeInfo = timeInfo;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int i = this.$capacity;
        TimeInfo timeInfo = this.$timeInfo;
        AudioFileEntity entity = this.$entity;
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        switch (i) {
            case 0:
                // Each branch builds its flags from the constant 1 rather than from a stored word,
                // so every replay sets only the force bit. Example: both TrackRow and TrackTitles
                // always get updateChangedFlags(1).
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                AudioQueueScreens.TrackRow(entity, timeInfo, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                AudioQueueScreens.TrackTitles(entity, timeInfo, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
