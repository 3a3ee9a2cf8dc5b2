/*
 * Contract for types that expose their attributes as an untyped map.
 */
package app.cache.entities;

import java.util.Map;

public interface Attributed {
    Map getAttributes();
}
