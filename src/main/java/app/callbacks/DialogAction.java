/*
 * Empty abstract base for dialog actions; ShowDialog is one subclass.
 */
package app.callbacks;

public abstract class DialogAction {
}
