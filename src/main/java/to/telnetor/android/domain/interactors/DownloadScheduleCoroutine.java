/*
 * Coroutine body that looks up the stream id for a post through the interactor's database and, if
 * one is found, dispatches a VideoStreamKillEnded event carrying it. A ya.J_2 holder carries the
 * id out of the FetchStreamIdTask that db.q runs. The body has no suspension point and finishes in
 * one pass.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.helpers.AppHelpers;
import app.blog.model.VideoStreamKillEnded;
import tasks.FetchStreamIdTask;

public final class DownloadScheduleCoroutine extends qa.i_2 implements Function2 {
    public final WebSocketStreamInteractor service;
    public final long postId;

    public DownloadScheduleCoroutine(WebSocketStreamInteractor webSocketStreamInteractor, long j, oa.c_2 continuation) {
        super(2, continuation);
        this.service = webSocketStreamInteractor;
        this.postId = j;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        return new DownloadScheduleCoroutine(this.service, this.postId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DownloadScheduleCoroutine) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspended = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        // Holder passed into the task; its field a is read once db.q returns.
        ya.J_2 downloadTrack = new ya.J_2(0);
        WebSocketStreamInteractor webSocketStreamInteractor = this.service;
        webSocketStreamInteractor.db.q(new FetchStreamIdTask(webSocketStreamInteractor, this.postId, downloadTrack, 3));
        // This read takes whatever the task left in a by the time db.q returned. If nothing was
        // stored, the value is null and the body ends below.
        String streamId = (String) downloadTrack.a;
        if (streamId == null) {
            // A null result means no event was sent; Unit means one was dispatched.
            return null;
        }
        VideoStreamKillEnded videoStreamKillEnded = new VideoStreamKillEnded(streamId);
        AppHelpers.getSubscriptionStatus().dispatch(videoStreamKillEnded);
        return Unit.INSTANCE;
    }
}
