/*
 * Coroutine body that reads audio-file rows using the DAO's stored query and sets each row's
 * recently-listened number to its position in the result, starting at 0. create builds a fresh
 * instance bound to the given continuation, and invoke calls create and then invokeSuspend.
 * invokeSuspend does all the database work without suspending, so one call finishes the whole
 * pass.
 */
package app.background;

import kotlinx.coroutines.CoroutineScope;

import androidx.sqlite.db.SimpleSQLiteQuery;

import app.db.dao.AudioFileDaoImpl;

import app.ui.helpers.AppHelpers;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import to.telnetor.android.data.db.entities.AudioFileEntity;

public final class AudioRecentlyListenedCoroutine extends SuspendLambda implements Function2 {
    public AudioRecentlyListenedCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AudioRecentlyListenedCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AudioRecentlyListenedCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AudioFileDaoImpl audioFileDao = AppHelpers.getAppDatabase().audioFileDao();
        // The SQL text comes from the DAO's query field, and rows arrive in that query's order,
        // which decides the numbering.
        ArrayList<AudioFileEntity> items = (ArrayList<AudioFileEntity>) audioFileDao.queryRows(new SimpleSQLiteQuery((String) audioFileDao.query));
        int i = 0;
        // For example, three returned rows get 0, 1 and 2 and are saved one at a time, while an
        // empty result writes nothing.
        for (AudioFileEntity entity : items) {
            entity.setRecentlyListenedNum(new Integer(i));
            audioFileDao.saveRow(entity);
            i++;
        }
        return Unit.INSTANCE;
    }
}
