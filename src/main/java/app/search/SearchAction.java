/*
 * Abstract base for search actions such as ClearAction; declares no members.
 */
package app.search;

public abstract class SearchAction {
}
