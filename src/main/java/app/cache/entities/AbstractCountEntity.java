/*
 * Base for cached server entities that carry a single integer count.
 */
package app.cache.entities;

import entity.ServerEntity;

public abstract class AbstractCountEntity extends ServerEntity {
    public int count;

    public AbstractCountEntity() {
        super(0);
    }
}
