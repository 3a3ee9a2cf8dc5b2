/*
 * Root of the event hierarchy in this package; it declares no members.
 */
package app.chat.event;

public abstract class ChatEvent {
}
