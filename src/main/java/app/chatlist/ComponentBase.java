/*
 * Declares an empty abstract base type with no fields or methods.
 */
package app.chatlist;

public abstract class ComponentBase {}
