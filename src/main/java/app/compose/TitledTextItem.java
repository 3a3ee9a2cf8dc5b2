/*
 * Contract for an item exposing title and text renderers plus visibility.
 */
package app.compose;

import app.ui.common2.ContentRenderer;

public interface TitledTextItem {
    ContentRenderer getText();

    ContentRenderer getTitle();

    boolean isVisible();
}
