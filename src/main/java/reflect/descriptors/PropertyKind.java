package reflect.descriptors;

import app.ui.compose2.ComposeHelpers;

import enums.EnumEntries;

public enum PropertyKind {
    PROPERTY,
    BACKING_FIELD,
    DELEGATE_FIELD;

    /**
     * Lists the constants in declaration order.
     */
    private static final EnumEntries $ENTRIES = ComposeHelpers.enumEntries(values());
}
