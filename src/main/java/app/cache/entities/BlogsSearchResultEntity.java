/*
 * Cached blog search hit stored as "BlogsSearchResult", with the blog's id, title, name, avatar
 * and description plus two floats, score and rank; string fields start empty.
 */
package app.cache.entities;

import entity.ServerEntity;

public final class BlogsSearchResultEntity extends ServerEntity {
    public float score;
    public String blogId = "";
    public String title = "";
    public String avatarUrl = "";
    public String name = "";
    public String description = "";
    public float rank;

    public BlogsSearchResultEntity() {
        super(0);
    }

    @Override
    public final String getEntityType() {
        return "BlogsSearchResult";
    }
}
