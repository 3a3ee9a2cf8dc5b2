/*
 * Abstract base with no members; ShowChangePostPinDialog extends it.
 */
package app.events2;

public abstract class RootEvent {}
