/*
 * Base for objects that report an int flag set and print as just their runtime class's simple
 * name.
 */
package app.descriptors;

public abstract class FlaggedObject {
    public abstract int getFlags();

    @Override
    public final String toString() {
        return getClass().getSimpleName();
    }
}
