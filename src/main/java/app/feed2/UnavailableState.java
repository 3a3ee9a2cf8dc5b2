/*
 * A PostEditorComposables subtype with no state, exposed through one shared INSTANCE.
 */
package app.feed2;

import app.ui.post_editor.PostEditorComposables;

public final class UnavailableState extends PostEditorComposables {
    public static final UnavailableState INSTANCE = new UnavailableState();
}
