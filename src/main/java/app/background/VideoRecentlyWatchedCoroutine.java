/*
 * Coroutine body that loads video-file rows through the DAO's stored query and renumbers each
 * row's recently-watched position by its index in the result, saving the rows one at a time.
 * invoke creates a fresh instance for the continuation and calls invokeSuspend, which runs the
 * whole pass without suspending.
 */
package app.background;

import kotlinx.coroutines.CoroutineScope;

import androidx.sqlite.db.SimpleSQLiteQuery;

import app.db.dao.VideoFileDao;

import app.ui.helpers.AppHelpers;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import to.telnetor.android.data.db.entities.VideoFileEntity;

public final class VideoRecentlyWatchedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public VideoRecentlyWatchedCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VideoRecentlyWatchedCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VideoRecentlyWatchedCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        VideoFileDao videoFileDao = AppHelpers.getAppDatabase().videoFileDao();
        // Row order, and therefore the numbering, is whatever the DAO's query text returns.
        ArrayList<VideoFileEntity> items = (ArrayList<VideoFileEntity>) videoFileDao.queryRows(new SimpleSQLiteQuery((String) videoFileDao.query));
        int i = 0;

        for (VideoFileEntity videoFile : items) {

            // The counter starts at 0, so the first row gets 0 and the second gets 1, and an empty
            // list changes nothing.
            videoFile.setRecentlyWatchedNum(new Integer(i));

            videoFileDao.saveRow(videoFile);

            i++;
        }

        return Unit.INSTANCE;
    }
}
