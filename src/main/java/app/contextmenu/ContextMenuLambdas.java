/*
 * Holds the single shared RestartableLambda for the divider composable, created once with a fixed
 * key.
 */
package app.contextmenu;

import lambdas.RestartableLambda;

public abstract class ContextMenuLambdas {

    public static final RestartableLambda contextMenuItemLambda = new RestartableLambda(ContextMenuItemLambda.INSTANCE, false, -355168742);
}
