/*
 * An abstract AnswerEvent subtype that groups the settings events and adds no members.
 */
package answers;

public abstract class SettingsEvent extends AnswerEvent {
}
