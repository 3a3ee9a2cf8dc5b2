/*
 * Coroutine body that fetches the download record for one server id through the diagnostics
 * interactor's database. create copies the interactor and id into a new instance, and invoke runs
 * it in the same call.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DownloadLookupCoroutine extends qa.i_2 implements Function2 {
    public final DiagnosticsInteractor owner;
    /**
     * Key passed unchanged to findByServerId. create copies it into each new instance.
     */
    public final String serverId;

    public DownloadLookupCoroutine(DiagnosticsInteractor diagnosticsInteractor, String str, oa.c_2 continuation) {
        super(2, continuation);
        this.owner = diagnosticsInteractor;
        this.serverId = str;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        return new DownloadLookupCoroutine(this.owner, this.serverId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DownloadLookupCoroutine) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspended = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        // The DAO is called without a continuation and its result is returned directly, so the
        // body completes in one pass.
        return this.owner.database.getDownloadFileDao().findByServerId(this.serverId);
    }
}
