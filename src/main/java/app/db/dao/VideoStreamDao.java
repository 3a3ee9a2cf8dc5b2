/*
 * Abstract DAO for video stream rows: subclasses supply the declared lookups, and getById builds
 * its own parameterized SQL on the text returned by getCache().
 */
package app.db.dao;

import androidx.sqlite.db.SimpleSQLiteQuery;

import kotlinx.coroutines.flow.Flow;
import entity.Entity;
import to.telnetor.android.data.db.entities.VideoStreamEntity;

abstract public class VideoStreamDao extends BaseEntityDao<VideoStreamEntity> {
    public VideoStreamDao(String TABLE_NAME) {
        super(TABLE_NAME);
    }

    @Override
    public Entity createEntity() {
        // Entity with every constructor default applied
        return new VideoStreamEntity();
    }

    public abstract VideoStreamEntity findById(long localId);

    public abstract String findBlogServerIdById(long localId);

    public abstract String findNickByServerId(String serverId);

    public abstract VideoStreamEntity findByServerId2(String serverId);

    public abstract VideoStreamEntity findByServerIntId(long serverId);

    public abstract Flow findStreamsByServerId(long serverId);

    public abstract Flow findStreamsByBlog(long blogId);

    public abstract int countByLevel(int subscriptionLevel, long blogId);

    /**
     * The stored stream of the blog with this server id (a blog keeps one stream row), or null.
     */
    public VideoStreamEntity getById(String blogServerId) {
        // The subquery turns the blog's server id into its local _id. If no blog has that id, the
        // subquery yields NULL and blog = NULL matches no row. The id is bound to ? rather than
        // joined into the SQL text.
        return (VideoStreamEntity) queryRow(new SimpleSQLiteQuery(
                getCache() + " where blog = (select _id from Blogs where serverId = ?)", new Object[]{blogServerId}));
    }

}
