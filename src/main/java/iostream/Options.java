/*
 * Read-only list of ByteString candidates, paired with an int array named trie, of the kind
 * BufferedSource.select takes. Size and indexed access come straight from the byteStrings array.
 * contains, indexOf and lastIndexOf answer false or -1 for any element that is not a ByteString,
 * and otherwise defer to the superclass.
 */
package iostream;

import java.util.RandomAccess;

public final class Options extends kotlin.collections.f_2 implements RandomAccess {
   public static final int ZERO = 0;
   public final ByteString[] byteStrings;
   public final int[] trie;

   public Options(ByteString[] byteStrings, int[] trie) {
      super(0);
      this.byteStrings = byteStrings;
      this.trie = trie;
   }

   @Override
   public final boolean contains(Object element) {
      boolean contains = false;
      if (element instanceof ByteString) {
         contains = super.contains((ByteString)element);
      }

      return contains;
   }

   @Override
   public final int e() {
      return this.byteStrings.length;
   }

   @Override
   public final Object get(int index) {
      // An index outside the array throws ArrayIndexOutOfBoundsException.
      return this.byteStrings[index];
   }

   @Override
   public final int indexOf(Object element) {
      int index = -1;
      if (element instanceof ByteString) {
         index = super.indexOf((ByteString)element);
      }
      return index;
   }

   @Override
   public final int lastIndexOf(Object element) {
      int lastIndexOf = -1;
      if (element instanceof ByteString) {
         lastIndexOf = super.lastIndexOf((ByteString)element);
      }
      return lastIndexOf;
   }
}
