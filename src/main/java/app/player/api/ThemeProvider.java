package app.player.api;

import app.styles.ParagraphStyle;
import app.styles.SpanStyle;

import ui.overlay.StyleConfig;
import ui.overlay.StyleHolder;

/**
 * Builds paragraph and span styles from a StyleConfig and exposes a fallback provider.
 */
public interface ThemeProvider {
   StyleHolder getConfig();

   ParagraphStyle createStore(StyleConfig config);

   SpanStyle createRenderer(StyleConfig config);

   ThemeProvider getFallback();
}
