/*
 * A one-argument function that takes an AppDatabase and looks up the captured SyncableEntity in
 * one of two DAOs, chosen by kind.
 */
package to.telnetor.android.domain.interactors;

import kotlin.jvm.functions.Function1;

import app.cache.entities.SyncableEntity;
import to.telnetor.android.data.db.AppDatabase;

public final class DatabaseQueryFunction implements Function1 {

    public final int kind;
    public final SyncableEntity query;

    public DatabaseQueryFunction(SyncableEntity syncableEntity, int i) {
        kind = i;
        query = syncableEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = kind;
        AppDatabase appDatabase = (AppDatabase) obj;
        // Kind 0 selects the file DAO. Every other value, such as 1 or 2, falls through to the
        // stream DAO.
        switch (i) {
            case 0:
                return appDatabase.getFileDao().find(query);
            default:
                return appDatabase.getStreamDao().find(query);
        }
    }
}
