/*
 * An empty final class with no fields or methods, so it carries no state or behavior.
 */
package to.telnetor.android.data.db.entities;

public final class EntityPlaceholder {
}
