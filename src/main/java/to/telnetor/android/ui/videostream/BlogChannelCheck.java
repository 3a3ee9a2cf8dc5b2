/*
 * Reacts to each incoming Boolean. When it is true, the code refreshes stats for the view model's
 * blogServerId, looks up the stored stream id for that blog, and sets the result to true when no
 * id is stored or it equals blogId. When it is false, no refresh or query runs and the result
 * stays false. The result is passed to n on isCurrentStream in both cases.
 */
package to.telnetor.android.ui.videostream;

import android.database.Cursor;

import java.util.TreeMap;

import kotlin.Unit;
import app.db.dao.BlogDao_Impl;

// Publishes whether the blog's stored stream is missing or is this stream.
public final class BlogChannelCheck implements dc.j_2 {

    public final VideoStreamViewModel viewModel;

    public final long blogId;

    public BlogChannelCheck(VideoStreamViewModel viewModel, long blogId) {
        this.viewModel = viewModel;
        this.blogId = blogId;
    }

    public final Object a(Object obj, kotlin.coroutines.Continuation continuation) {
        boolean booleanValue = ((Boolean)obj).booleanValue();
        app.channel.N0_2 stateFlow2 = this.viewModel.isCurrentStream;
        String cChannelNamespace = this.viewModel.blogServerId;
        boolean valueBoolean = false;
        if (booleanValue) {
            this.viewModel.statsRepository.refresh(cChannelNamespace);
            BlogDao_Impl blogDao = (BlogDao_Impl) this.viewModel.database.blogDao();
            blogDao.getClass();
            TreeMap queryPool = l4.y_2.i;

            // Binds the blog's server id as the single parameter. Only the first row's first
            // column is read, so further matching streams are ignored.
            l4.y_2 roomRoomSQLiteQuery = H4.u_2.r(1,
                    "SELECT s._id FROM Blogs b JOIN VideoStreams s ON s.blog = b._id WHERE b.serverId = ?");
            roomRoomSQLiteQuery.l(1, cChannelNamespace);
            l4.v_2 roomRoomDatabase = blogDao.database;
            roomRoomDatabase.b();
            roomRoomDatabase.c();
            Long id = null;
            try {
                Cursor cursor = G4.O_2.p0(roomRoomDatabase, roomRoomSQLiteQuery, false);
                try {
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            id = cursor.getLong(0);
                        }
                    }
                    roomRoomDatabase.r();
                    // The cursor is closed on both the normal and the throwing path, and l() runs
                    // in finally whatever happens.
                    cursor.close();
                    roomRoomSQLiteQuery.b();
                } catch (Throwable throwable) {
                    cursor.close();
                    roomRoomSQLiteQuery.b();
                    throw throwable;
                }
            } finally {
                roomRoomDatabase.l();
            }
            // Example with blogId 42: a stored id of 42, or no row or a null column, gives true; a
            // stored id of 7 gives false.
            if (id == null || id.longValue() == this.blogId) {
                valueBoolean = true;
            }
        }
        Object blogChannel = Boolean.valueOf(valueBoolean);
        stateFlow2.getClass();
        stateFlow2.n(null, blogChannel);
        return Unit.INSTANCE;
    }
}
