/*
 * Abstract base with no members; ShowPostPinDialogRequest extends it.
 */
package app.events2;

public abstract class RootEffect {}
