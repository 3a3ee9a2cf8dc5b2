/*
 * Supplies an untyped value each time get is called.
 */
package work.request;

public interface ValueSupplier {
   Object get();
}
