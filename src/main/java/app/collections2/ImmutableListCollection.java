/*
 * Joins ImmutableList and ImmutableCollection under one name without adding members.
 */
package app.collections2;

public interface ImmutableListCollection<E> extends ImmutableList<E>, ImmutableCollection<E> {
}
