/*
 * Holds one shared default ClassId, taken from StandardNames.ANY_CLASS.
 */
package app.kotlin.metadata;

import app.kotlin.builtins.StandardNames;
import app.kotlin.names.ClassId;

public abstract class CommonNames {
    public static final ClassId defaultClassId = StandardNames.ANY_CLASS;
}
