/*
 * Each invoke supplies one of five values, chosen by kind. For 0 it returns a new coroutine scope
 * derived from the owner's parentScope; for 1 to 3 and every other value it returns a flow built
 * on the download tables. The flows are built in the same steps: a query with bound arguments, a
 * DAO callable over it, an l4.e_2 tied to the named tables, a dc.u0_2 wrapper, and finally
 * AppHelpers.launchWithTimeout on the scope held by owner.lazyPostsDao. Every call builds new
 * objects; this class keeps no cache.
 */
package to.telnetor.android.domain.interactors;

import java.util.TreeMap;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import dao.AudioFileDao;
import app.db.dao.AudioFilesCallable;
import app.db.dao.DownloadFileDao;
import dao.DownloadFilesCallable;
import app.db.dao.VideoFileDao;
import app.ui.helpers.AppHelpers;
import to.telnetor.android.data.db.entities.DownloadState;
import queries.MappedFlow;
import queries.QueryCallable;
import to.telnetor.android.data.db.AppDatabase_Impl;

public final class DownloadQueryFactory implements Function0 {
    /**
     * Picks the branch in invoke. It is fixed at construction, so one instance always produces the
     * same kind of value.
     */
    public final int kind;
    public final DiagnosticsInteractor owner;

    public DownloadQueryFactory(DiagnosticsInteractor diagnosticsInteractor, int i) {
        this.kind = i;
        this.owner = diagnosticsInteractor;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        DiagnosticsInteractor owner = this.owner;
        switch (kind) {
            case 0:
                {
                    // Child scope of the parent scope with its own supervising job
                    ac.B_2 parentScope = owner.parentScope;
                    // The context is the parent's, plus an ac.D0_2 built from the parent's job,
                    // plus ac.O_2.a. With CoroutineContext.plus, later elements replace earlier
                    // ones that have the same key.
                    CoroutineContext context = parentScope.J();
                    ac.i0_2 parentJob = ac.E_2.q(parentScope.J());
                    return ac.E_2.a(context.plus(new ac.D0_2(parentJob)).plus(ac.O_2.a));
                }
            case 1:
                {
                    DownloadFileDao downloadFileDao = owner.database.getDownloadFileDao();
                    // Order matters: SUCCESS is bound to the first placeholder and IN_PROGRESS to
                    // the second.
                    DownloadState[] states = {DownloadState.SUCCESS, DownloadState.IN_PROGRESS};
                    StringBuilder builder = new StringBuilder();
                    builder.append("SELECT serverId, state FROM DownloadFiles WHERE state in (");
                    // The IN list must end up with as many placeholders as the 2 states bound
                    // below. The same 2 is passed when the query is acquired.
                    J2.c_2.k(2, builder);
                    String sql = builder.append(") AND serverId IS NOT NULL").toString();
                    TreeMap queryPool = l4.y_2.i;
                    l4.y_2 query = H4.u_2.r(2, sql);
                    // SQL argument indexes start at 1, so the two states land at positions 1 and
                    // 2.
                    int argIndex = 1;
                    for (int i = 0; i < 2; i++) {
                        query.l(argIndex, DownloadFileDao.convertDownloadState(states[i]));
                        argIndex++;
                    }
                    AppDatabase_Impl database = downloadFileDao.database;
                    String[] tables = {"DownloadFiles"};
                    // Variant 0 of DownloadFilesCallable is paired with this two-column query. The
                    // default branch uses variant 1 with the three-column one.
                    DownloadFilesCallable callable = new DownloadFilesCallable(downloadFileDao, query, 0);
                    l4.e_2 queryFlow = new l4.e_2(false, database, tables, callable, null);
                    dc.u0_2 distinctFlow = new dc.u0_2(queryFlow);
                    // Only this branch adds a MappedFlow, variant 7, on top of the dc.u0_2 wrapper
                    // before handing it to launchWithTimeout.
                    return AppHelpers.launchWithTimeout(new MappedFlow(distinctFlow, 7), (ac.B_2) owner.lazyPostsDao.getValue());
                }
            case 2:
                {
                    AudioFileDao audioFileDao = owner.database.getAudioFileDao();
                    DownloadState state = DownloadState.SUCCESS;
                    TreeMap queryPool = l4.y_2.i;
                    l4.y_2 query = H4.u_2.r(1,
                            "\n            SELECT COUNT(1) FROM AudioFiles a \n              JOIN DownloadFiles d on a.serverId = d.serverId \n              WHERE d.state = ?\n        ");
                    query.l(1, AudioFileDao.convertDownloadState(state));
                    AppDatabase_Impl database = audioFileDao.database;
                    // Both joined tables are listed, so the flow is tied to changes in either. The
                    // first l4.e_2 argument is true here and in the video count, and false in the
                    // single-table queries.
                    String[] tables = {"AudioFiles", "DownloadFiles"};
                    AudioFilesCallable callable = new AudioFilesCallable(audioFileDao, query, 0);
                    l4.e_2 queryFlow = new l4.e_2(true, database, tables, callable, null);
                    return AppHelpers.launchWithTimeout(new dc.u0_2(queryFlow), (ac.B_2) owner.lazyPostsDao.getValue());
                }
            case 3:
                {
                    VideoFileDao videoFileDao = owner.database.getVideoFileDao();
                    DownloadState state = DownloadState.SUCCESS;
                    TreeMap queryPool = l4.y_2.i;
                    l4.y_2 query = H4.u_2.r(1,
                            "\n            SELECT COUNT(1) FROM VideoFiles v \n              JOIN DownloadFiles d on v.serverId = d.serverId \n              WHERE d.state = ?\n        ");
                    query.l(1, VideoFileDao.convertDownloadState(state));
                    AppDatabase_Impl database = videoFileDao.database;
                    String[] tables = {"VideoFiles", "DownloadFiles"};
                    QueryCallable callable = new QueryCallable(videoFileDao, query, 3);
                    l4.e_2 queryFlow = new l4.e_2(true, database, tables, callable, null);
                    return AppHelpers.launchWithTimeout(new dc.u0_2(queryFlow), (ac.B_2) owner.lazyPostsDao.getValue());
                }
            // Any kind outside 0 to 3, such as 4 or -1, lands here.
            default:
                {
                    DownloadFileDao downloadFileDao = owner.database.getDownloadFileDao();
                    TreeMap queryPool = l4.y_2.i;
                    l4.y_2 query = H4.u_2.r(0,
                            "SELECT serverId, state, elapsed FROM DownloadFiles WHERE serverId IS NOT NULL");
                    AppDatabase_Impl database = downloadFileDao.database;
                    String[] tables = {"DownloadFiles"};
                    DownloadFilesCallable callable = new DownloadFilesCallable(downloadFileDao, query, 1);
                    l4.e_2 queryFlow = new l4.e_2(false, database, tables, callable, null);
                    return AppHelpers.launchWithTimeout(new dc.u0_2(queryFlow), (ac.B_2) owner.lazyPostsDao.getValue());
                }
        }
    }
}
