/*
 * Empty abstract base for view actions such as Activate.
 */
package app.callbacks;

public abstract class ViewAction {
}
