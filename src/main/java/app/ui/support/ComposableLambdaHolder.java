/*
 * Holds two shared ContentLambda instances that wrap ComposableRenderer.SECONDARY and PRIMARY,
 * each built with false and its own fixed integer key.
 */
package app.ui.support;

import lambdas.ContentLambda;

public abstract class ComposableLambdaHolder {

    public static final ContentLambda secondaryContent = new ContentLambda(ComposableRenderer.SECONDARY, false, 636288403);

    public static final ContentLambda primaryContent = new ContentLambda(ComposableRenderer.PRIMARY, false, -1357803046);
}
