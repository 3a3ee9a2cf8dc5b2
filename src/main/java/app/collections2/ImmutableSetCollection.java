/*
 * Joins ImmutableSet and ImmutableCollection under one name without adding members.
 */
package app.collections2;

public interface ImmutableSetCollection<E> extends ImmutableSet<E>, ImmutableCollection<E> {
}
