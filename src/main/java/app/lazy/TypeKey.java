/*
 * Value key that pairs an annotation class with a value class, where equals and hashCode both use
 * the two fields. forType builds a key with Qualifier as the annotation.
 */
package app.lazy;

public final class TypeKey {
    public final Class annotationType;
    public final Class valueType;

    public TypeKey(Class annotationType, Class valueType) {
        this.annotationType = annotationType;
        this.valueType = valueType;
    }

    public static TypeKey forType(Class valueType) {
        return new TypeKey(Qualifier.class, valueType);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TypeKey.class != obj.getClass()) {
            return false;
        }
        TypeKey typeKey = (TypeKey) obj;
        return this.valueType.equals(typeKey.valueType) && this.annotationType.equals(typeKey.annotationType);
    }

    @Override
    public final int hashCode() {
        // Combines the hashes as annotation + 31 * value, covering the same two fields that equals
        // compares; overflow wraps silently.
        return this.annotationType.hashCode() + (this.valueType.hashCode() * 31);
    }

    @Override
    public final String toString() {
        Class<?> value = this.valueType;
        Class<?> annotation = this.annotationType;
        // Keys built by forType print as just the value class name, e.g. java.lang.String; any
        // other key prints as "@", the annotation name, a space and the value name.
        if (annotation == Qualifier.class) {
            return value.getName();
        }
        StringBuilder sb = new StringBuilder("@");
        sb.append(annotation.getName());
        sb.append(" ");
        sb.append(value.getName());
        return sb.toString();
    }
}
