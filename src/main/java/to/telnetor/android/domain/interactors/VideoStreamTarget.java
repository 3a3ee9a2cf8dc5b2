/*
 * Declares an empty interface; ChangedPredicate compares instances of it by reference.
 */
package to.telnetor.android.domain.interactors;

public interface VideoStreamTarget {
}
