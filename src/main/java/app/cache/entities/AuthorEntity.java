/*
 * Cached author record keyed by authorId, stored under the "Authors" entity type, with name and
 * avatarUrl starting as empty strings.
 */
package app.cache.entities;

import entity.ServerEntity;

public final class AuthorEntity extends ServerEntity {
    public long authorId;
    public long updatedAt;
    public String name = "";
    public String avatarUrl = "";

    public AuthorEntity() {
        super(0);
    }

    @Override
    public final String getEntityType() {
        return "Authors";
    }
}
