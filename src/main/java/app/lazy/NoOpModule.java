/*
 * A class with no members that only implements I8.a_2.
 */
package app.lazy;

public final class NoOpModule implements I8.a_2 {
}
