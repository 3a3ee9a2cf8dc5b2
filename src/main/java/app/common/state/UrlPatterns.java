/*
 * Regex matching http or https URLs up to the first whitespace, angle bracket, quote or
 * parenthesis.
 */
package app.common.state;

import kotlin.text.Regex;

public abstract class UrlPatterns {
    public static final Regex URL_PATTERN = new Regex("https?://[^\\s<>\"'()]+");
}
