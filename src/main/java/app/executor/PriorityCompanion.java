/*
 * Empty type, created once as Priority.Companion; it declares no members.
 */
package app.executor;

public final class PriorityCompanion {
}
