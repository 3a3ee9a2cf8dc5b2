package app.db.dao;

import app.channel.Flow2;
import entity.Entity;
import to.telnetor.android.data.db.entities.VideoStreamEntity;

/**
 * Queries over video stream rows. Rows can be looked up by local id, by string serverId or by
 * numeric serverIntId.
 */
abstract public class VideoStreamDao extends BaseEntityDao {
    public VideoStreamDao(String TABLE_NAME) {
        super(TABLE_NAME);
    }

    @Override
    public final Entity newEntity() {
        // Entity with every constructor default applied
        return new VideoStreamEntity();
    }

    /**
     * Takes the local row id, not a server id.
     */
    public abstract VideoStreamEntity findById(long localId);

    public abstract String findServerIdById(long localId);

    public abstract String findNickByServerId(String serverId);

    public abstract VideoStreamEntity findByServerId2(String serverId);

    public abstract VideoStreamEntity findByServerIntId(long serverId);

    public abstract Flow2 findStreamsByServerId(long serverId);

    public abstract Flow2 findStreamsByBlog(long blogId);

    public abstract int countByLevel(int subscriptionLevel, long blogId);

}
