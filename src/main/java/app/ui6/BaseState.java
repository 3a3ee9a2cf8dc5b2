/*
 * Empty abstract base type that declares no members or behavior of its own.
 */
package app.ui6;

public abstract class BaseState {
}
