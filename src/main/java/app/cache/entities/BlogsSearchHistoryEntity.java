/*
 * Cached record of a past blog search, stored as "BlogsSearchHistory", with the query, the blog's
 * name, avatar and description, and a searchCount.
 */
package app.cache.entities;

import entity.ServerEntity;

public final class BlogsSearchHistoryEntity extends ServerEntity {
    public int searchCount;
    public String query = "";
    public String blogName = "";
    public String avatarUrl = "";
    public String description = "";

    public BlogsSearchHistoryEntity() {
        super(0);
    }

    @Override
    public final String getEntityType() {
        return "BlogsSearchHistory";
    }
}
