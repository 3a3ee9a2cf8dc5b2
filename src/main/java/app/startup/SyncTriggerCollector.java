/*
 * A flow collector that handles Boolean emissions in one of two ways, chosen by mode. Mode 0, on
 * true, enqueues push-message sync work if the current online config enables sync by UI session.
 * Any other mode, on true, either checks whether the app version is supported or schedules a
 * config refresh, depending on how fresh the stored config is. False values do nothing in both
 * modes, and emit never suspends.
 */
package app.startup;

import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import executor.AppHelpers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import app.sync3.PushSyncWorkerFactory;
import textfield.ContentLambda;
import time.AppClock;
import to.telnetor.android.core.configs.AppConfigV1;
import to.telnetor.android.core.configs.OnlineConfigV1;
import to.telnetor.android.domain.interactors.OnlineConfigRepository;
import to.telnetor.android.domain.work.auth.UserRelatedWork;

public final class SyncTriggerCollector implements FlowCollector {
    /**
     * 0 selects the sync-work branch; every other value selects the config-freshness branch.
     */
    public final int mode;
    public final OnlineConfigRepository interactor;

    public SyncTriggerCollector(OnlineConfigRepository interactor, int i) {
        this.mode = i;
        this.interactor = interactor;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (mode) {
            case 0:
                if (((Boolean) obj).booleanValue() && ((OnlineConfigV1) interactor.onlineConfigVersionFlow.state.getValue()).getMessages().getSyncByUISession()) {
                    ExistingWorkPolicy existingWorkPolicy = ExistingWorkPolicy.APPEND_OR_REPLACE;
                    NetworkType networkType = NetworkType.CONNECTED;
                    // Requires a connected network and the append-or-replace policy for existing
                    // work with this tag prefix; the first and last arguments are passed as they
                    // stand.
                    ContentLambda workConfig = new ContentLambda(false, networkType, "push_message_sync_work_tag_", existingWorkPolicy, 1);
                    PushSyncWorkerFactory workerFactory = PushSyncWorkerFactory.Companion;
                    AppHelpers.requestUserRelatedWork(UserRelatedWork.failureResult, workerFactory, workConfig);
                }
                return Unit.INSTANCE;
            default:
                if (((Boolean) obj).booleanValue()) {
                    long now = AppClock.getTimeProvider().nowMillis();
                    OnlineConfigRepository onlineConfigRepository = interactor;
                    AppConfigV1 appConfigV1 = onlineConfigRepository.appConfig;
                    // Online config updated within the last hour and stored app version matches
                    if (now - appConfigV1.getOnlineConfigLastUpdateTime() <= 3600000L && appConfigV1.getAppVersionLastUpdate() == 1212) {
                        onlineConfigRepository.checkAppVersionSupported();
                    } else {
                        onlineConfigRepository.scheduleRefresh();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
