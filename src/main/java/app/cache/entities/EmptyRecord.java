/*
 * Empty class with no fields or methods of its own.
 */
package app.cache.entities;

public final class EmptyRecord {
}
