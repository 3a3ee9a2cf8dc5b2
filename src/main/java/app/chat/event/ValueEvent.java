/*
 * Abstract ChatEvent subtype with no members of its own.
 */
package app.chat.event;

public abstract class ValueEvent extends ChatEvent {
}
