/*
 * Callback that calls a(null) on its stored job and then clears the matching entry from one of two
 * AudioFilesInteractor job maps. variant 0 uses accessJobs, and any other value uses timePosJobs;
 * the two branches are otherwise the same. The invoke argument is ignored, and the result is
 * always Unit.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.common.state.CommonObjectWithIdTask;

public final class JobCancelHandler implements Function1 {
    public final int variant;
    public final ac.r_2 job;
    public final AudioFilesInteractor interactor;
    public final CommonObjectWithIdTask expected;
    public final String key;

    public JobCancelHandler(ac.r_2 job3, AudioFilesInteractor audioFilesInteractor, CommonObjectWithIdTask commonObjectWithIdTask, String str, int i) {
        this.variant = i;
        this.job = job3;
        this.interactor = audioFilesInteractor;
        this.expected = commonObjectWithIdTask;
        this.key = str;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                ac.t0_2 job3 = this.job;
                AudioFilesInteractor audioFilesInteractor = this.interactor;
                CommonObjectWithIdTask commonObjectWithIdTask = this.expected;
                String str = this.key;
                job3.a(null);
                // Drops the stored job only if it is still the one this handler was made for.
                synchronized (audioFilesInteractor.accessJobs) {
                    // If a newer task has since been stored under the same key, equals fails and
                    // that entry is left in place.
                    if (commonObjectWithIdTask.equals(((Tb.g_2) audioFilesInteractor.accessJobs.c).get(str))) {
                        audioFilesInteractor.accessJobs.u(str);
                    }
                }
                return Unit.INSTANCE;
            default:
                ac.t0_2 job32 = this.job;
                AudioFilesInteractor audioFilesInteractor2 = this.interactor;
                CommonObjectWithIdTask commonObjectWithIdTask2 = this.expected;
                String str2 = this.key;
                job32.a(null);
                // Holding the map's monitor keeps the lookup, the comparison and the removal
                // together. No other code synchronized on timePosJobs can replace the entry
                // between them.
                synchronized (audioFilesInteractor2.timePosJobs) {
                    if (commonObjectWithIdTask2.equals(((Tb.g_2) audioFilesInteractor2.timePosJobs.c).get(str2))) {
                        audioFilesInteractor2.timePosJobs.u(str2);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
