/*
 * Stores comment text keyed by post id and parent id under the entity type "PostsCommentsDrafts".
 */
package app.cache.entities;

import entity.BaseEntity;

public final class PostCommentDraftEntity extends BaseEntity {
    public long postId;
    public long parentId;
    public String text = "";

    @Override
    public final String getEntityType() {
        return "PostsCommentsDrafts";
    }
}
