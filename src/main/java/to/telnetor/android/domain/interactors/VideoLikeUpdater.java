/*
 * Updates one video stream row on the calling thread. It reads likesCount, runs one of two
 * prepared statements with the LIKED flag bit, then passes the new count and id to countByLevel.
 * If liked is true, the count goes up by one; otherwise it goes down by one but not below zero. A
 * missing row or NULL count is treated as 0.
 */
package to.telnetor.android.domain.interactors;

import android.database.Cursor;

import java.util.TreeMap;

import app.db.dao.VideoStreamDao;
import app.db.dao.VideoStreamDao_Impl;
import to.telnetor.android.data.db.entities.VideoStreamEntity;

public final class VideoLikeUpdater implements Runnable {

    public final WebSocketStreamInteractor owner;
    /**
     * The row id used for the read, for both flag statements and for countByLevel.
     */
    public final long videoId;
    /**
     * True selects the statement that takes one flag bit and adds one; false selects the clearing
     * statement and subtracts one.
     */
    public final boolean liked;

    public VideoLikeUpdater(WebSocketStreamInteractor webSocketStreamInteractor, long j, boolean z) {
        this.owner = webSocketStreamInteractor;
        this.videoId = j;
        this.liked = z;
    }

    // Reads the stored likes count, sets or clears the liked flag, then writes the adjusted count
    @Override
    public final void run() {
        VideoStreamDao videoStreamDao = this.owner.db.getVideoStreamDao();
        VideoStreamDao_Impl videoStreamDaoImpl = (VideoStreamDao_Impl) videoStreamDao;
        TreeMap queryPool = l4.y_2.i;
        l4.y_2 roomSQLiteQueryK = H4.u_2.r(1, "SELECT likesCount FROM VideoStreams WHERE _id = ?");
        long videoId = this.videoId;
        roomSQLiteQueryK.t(1, videoId);
        l4.v_2 roomDatabase = videoStreamDaoImpl.database;
        roomDatabase.b();
        // Fallback count, kept when the decrement would go below zero.
        int iIntValue = 0;
        Cursor cursorQuery = G4.O_2.p0(roomDatabase, roomSQLiteQueryK, false);
        Integer numValueOf;
        try {
            boolean moveToFirst = cursorQuery.moveToFirst();
            numValueOf = null;
            // No row, or a NULL likesCount, leaves numValueOf null, which both branches below
            // treat as 0.
            if (moveToFirst && !cursorQuery.isNull(0)) {
                numValueOf = cursorQuery.getInt(0);
            }
        } finally {
            cursorQuery.close();
            roomSQLiteQueryK.b();
        }
        if (this.liked) {
            int iG = com.google.android.gms.internal.play_billing.G_2.flagBit(VideoStreamEntity.StreamFlag.LIKED);
            roomDatabase.b();
            Ab.B_2 databaseTable = videoStreamDaoImpl.updateGenStatement;
            v4.m_2 sqliteStatementAcquireStatement = databaseTable.a();
            sqliteStatementAcquireStatement.t(1, iG);
            sqliteStatementAcquireStatement.t(2, videoId);
            // The statement runs between roomDatabase.c() and l(). l() sits in a finally so it
            // runs even if execution throws, and r() is reached only when b() returns normally.
            // The outer finally returns the statement to updateGenStatement through p.
            try {
                roomDatabase.c();
                try {
                    sqliteStatementAcquireStatement.b();
                    roomDatabase.r();
                } finally {
                    roomDatabase.l();
                }
            } finally {
                databaseTable.p(sqliteStatementAcquireStatement);
            }
            if (numValueOf != null) {
                iIntValue = numValueOf;
            }
            // For example, a stored 4 gives 5, and a missing count gives 1.
            iIntValue++;
        } else {
            int iG2 = com.google.android.gms.internal.play_billing.G_2.flagBit(VideoStreamEntity.StreamFlag.LIKED);
            roomDatabase.b();
            Ab.B_2 databaseTable2 = videoStreamDaoImpl.clearStatement;
            v4.m_2 sqliteStatementAcquireStatement2 = databaseTable2.a();
            long j = iG2;
            sqliteStatementAcquireStatement2.t(1, j);
            // The flag bit is bound to both of the first two arguments of the clearing statement,
            // and the id to the third.
            sqliteStatementAcquireStatement2.t(2, j);
            sqliteStatementAcquireStatement2.t(3, videoId);
            try {
                roomDatabase.c();
                try {
                    sqliteStatementAcquireStatement2.b();
                    roomDatabase.r();
                } finally {
                    roomDatabase.l();
                }
            } finally {
                databaseTable2.p(sqliteStatementAcquireStatement2);
            }
            int decremented = (numValueOf != null ? numValueOf.intValue() : 0) - 1;
            // This guard keeps the count from going negative: a stored 3 gives 2, while a stored 0
            // or missing count gives -1 and leaves 0.
            if (decremented >= 0) {
                iIntValue = decremented;
            }
        }
        // Runs after the flag statement in either branch, outside the blocks above.
        videoStreamDao.countByLevel(iIntValue, videoId);
    }
}
