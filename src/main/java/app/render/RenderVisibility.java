/*
 * Three visibility rendering choices, with a read-only list of them built once from values().
 */
package app.render;

import kotlin.enums.EnumEntries;
public enum RenderVisibility {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE;

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
