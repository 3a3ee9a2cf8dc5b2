package app.mediasession;

import app.db.PostGarraLixDao;

import android.support.v4.media.session.u_2;

/**
 * Holds both handles, set once in the constructor; neither is checked for null.
 */
public final class MediaSessionPair {
    public final PostGarraLixDao primaryHandle;
    public final u_2 mediaSession;

    public MediaSessionPair(PostGarraLixDao postGarraLixDao, u_2 session) {
        this.primaryHandle = postGarraLixDao;
        this.mediaSession = session;
    }
}
