/*
 * Base type whose render produces a String while using the given Composer.
 */
package app.ui.common2;

import androidx.compose.runtime.Composer;

public abstract class ContentRenderer {
    public abstract String render(Composer composer);
}
