/*
 * Strategy that produces a name for an Item, given the Renderer doing the work.
 */
package app.render;

import app.descriptors.Item;

public interface TypeNamer {
    String resolveName(Item item, Renderer ref);
}
