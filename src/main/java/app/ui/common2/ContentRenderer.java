package app.ui.common2;

import m0.n;

/**
 * Produces text through a composer; EmptyContent yields the empty string.
 */
public abstract class ContentRenderer {
    public abstract String render(n composer);
}
