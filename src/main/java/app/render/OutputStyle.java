/*
 * Three output styles, with a read-only list of them built once from values().
 */
package app.render;

import kotlin.enums.EnumEntries;
public enum OutputStyle {
    PRETTY,
    DEBUG,
    NONE;

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
