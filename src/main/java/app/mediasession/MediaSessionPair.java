/*
 * An immutable pair holding a PostDeferredAccessDao and a u_2 from
 * android.support.v4.media.session, both fixed at construction.
 */
package app.mediasession;

import app.db.PostDeferredAccessDao;

import android.support.v4.media.session.u_2;

public final class MediaSessionPair {
    public final PostDeferredAccessDao primaryHandle;
    public final u_2 mediaSession;

    /**
     * Stores both arguments as given, without any null check.
     */
    public MediaSessionPair(PostDeferredAccessDao postDeferredAccessDao, u_2 session) {
        this.primaryHandle = postDeferredAccessDao;
        this.mediaSession = session;
    }
}
