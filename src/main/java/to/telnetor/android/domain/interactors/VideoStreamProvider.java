/*
 * Supplies one of three objects from a BlogRepository, chosen by variant. 0 gives a
 * SubscriptionRegistry over the repository's database. 1 gives a Zj.C_2 over the socket of the
 * current AuthDependencies. Any other value gives a source of feed-page video streams built from
 * an ordered SQL join.
 */
package to.telnetor.android.domain.interactors;

import java.util.TreeMap;

import kotlin.jvm.functions.Function0;

import app.startup.AuthDependencies;
import app.db.dao.FeedPageVideoStreamLinkDao;
import app.db.dao.VideoStreamTransactionQuery;
import to.telnetor.android.data.db.entities.VideoStreamEntity;

public final class VideoStreamProvider implements Function0 {
    public final int variant;
    public final BlogRepository repository;

    public VideoStreamProvider(BlogRepository blogRepository, int i) {
        this.variant = i;
        this.repository = blogRepository;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                BlogRepository blogRepository = this.repository;
                return new SubscriptionRegistry(blogRepository.db);
            case 1:
                BlogRepository blogRepository2 = this.repository;
                AuthDependencies authDeps = (AuthDependencies) blogRepository2.authDependencies.getValue();
                // With no AuthDependencies available, variant 1 returns null instead of an object.
                if (authDeps != null) {
                    Zj.o socket = authDeps.socket;
                    return new Zj.C_2(socket);
                }
                return null;
            default:
                FeedPageVideoStreamLinkDao linkDao = this.repository.db.feedPageVideoStreamLinkDao();
                TreeMap treeMap = l4.y_2.i;
                l4.y_2 query = H4.u_2.r(5, "SELECT v.* FROM FeedPageVideoStreamLink as fp JOIN VideoStreams v ON fp.child = v._id WHERE (? is NULL OR ((v.flags & ?) = ?)) AND (? is NULL OR ((v.flags & ?) = 0)) ORDER BY fp.position");
                long onlineFlag = com.google.android.gms.internal.play_billing.G_2.flagBit(VideoStreamEntity.StreamFlag.ONLINE);
                // The five t calls pass the ONLINE bit at indexes 1 to 3 and the ENDED bit at 4
                // and 5, following the five ? marks in order. With these values, the WHERE clause
                // keeps only streams whose flags contain ONLINE and lack ENDED, ordered by feed
                // position.
                query.t(1, onlineFlag);
                query.t(2, onlineFlag);
                query.t(3, onlineFlag);
                long endedFlag = com.google.android.gms.internal.play_billing.G_2.flagBit(VideoStreamEntity.StreamFlag.ENDED);
                query.t(4, endedFlag);
                query.t(5, endedFlag);
                // The six table names listed here include every table that the join reads, plus
                // Blogs, Levels, Users and Photos. The result is built with the repository's
                // coroutineScope.
                return c.a_2.X0(new dc.u0_2(new l4.e_2(true, linkDao.database, new String[]{"Blogs", "Levels", "Users", "Photos", "FeedPageVideoStreamLink", "VideoStreams"}, new VideoStreamTransactionQuery(linkDao, query), null)), P6.e_2.G(this.repository.coroutineScope, ac.O_2.a));
        }
    }
}
