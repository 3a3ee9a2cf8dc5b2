/*
 * A JvmDescriptor carrying a single PrimitiveType; JvmDescriptor keeps one shared instance per
 * type.
 */
package reflect.descriptors;

import app.core2.PrimitiveType;

public final class PrimitiveDescriptor extends JvmDescriptor {
    public final PrimitiveType type;

    public PrimitiveDescriptor(PrimitiveType primitiveType) {
        this.type = primitiveType;
    }
}
