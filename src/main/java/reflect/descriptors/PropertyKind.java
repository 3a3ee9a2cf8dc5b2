/*
 * An enum of three kinds, PROPERTY, BACKING_FIELD and DELEGATE_FIELD, with an EnumEntries list
 * built once from values().
 */
package reflect.descriptors;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PropertyKind {
    PROPERTY,
    BACKING_FIELD,
    DELEGATE_FIELD;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
