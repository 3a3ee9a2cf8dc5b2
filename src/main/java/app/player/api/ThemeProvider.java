/*
 * Supplies a StyleHolder config, builds paragraph and span styles from a StyleConfig, and can name
 * a fallback provider.
 */
package app.player.api;

import androidx.compose.ui.text.ParagraphStyle;
import androidx.compose.ui.text.SpanStyle;

import ui.overlay.StyleConfig;
import ui.overlay.StyleHolder;

public interface ThemeProvider {
   StyleHolder getConfig();

   ParagraphStyle createStore(StyleConfig config);

   SpanStyle createRenderer(StyleConfig config);

   ThemeProvider getFallback();
}
