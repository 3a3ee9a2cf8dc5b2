/*
 * A base type for descriptors, with one shared PrimitiveDescriptor for each of eight primitive
 * kinds, BOOLEAN through DOUBLE, created once when the class loads. Neither this class nor
 * PrimitiveDescriptor overrides equals, so two descriptors are equal only when they are the same
 * object. toString is final and sends every subclass through EntityDeleteAdapter.render.
 */
package reflect.descriptors;

import app.core2.PrimitiveType;

public abstract class JvmDescriptor {
    public static final PrimitiveDescriptor BOOLEAN = new PrimitiveDescriptor(PrimitiveType.BOOLEAN);
    public static final PrimitiveDescriptor CHAR = new PrimitiveDescriptor(PrimitiveType.CHAR);
    public static final PrimitiveDescriptor BYTE = new PrimitiveDescriptor(PrimitiveType.BYTE);
    public static final PrimitiveDescriptor SHORT = new PrimitiveDescriptor(PrimitiveType.SHORT);
    public static final PrimitiveDescriptor INT = new PrimitiveDescriptor(PrimitiveType.INT);
    public static final PrimitiveDescriptor FLOAT = new PrimitiveDescriptor(PrimitiveType.FLOAT);
    public static final PrimitiveDescriptor LONG = new PrimitiveDescriptor(PrimitiveType.LONG);
    public static final PrimitiveDescriptor DOUBLE = new PrimitiveDescriptor(PrimitiveType.DOUBLE);

    @Override
    public final String toString() {
        return EntityDeleteAdapter.render(this);
    }
}
