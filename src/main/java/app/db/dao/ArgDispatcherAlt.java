/*
 * Adapts three NotificationDao load methods to a Kotlin Function1, with the mode fixed at
 * construction. Every branch returns Unit.
 */
package app.db.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Forwards a batch of keys to the DAO loader selected by mode
public final class ArgDispatcherAlt implements Function1 {

   public final int mode;
   public final NotificationDao dao;


   public ArgDispatcherAlt(NotificationDao dao, int mode) {
      this.mode = mode;
      this.dao = dao;
   }

   @Override
   public final Object invoke(Object arg) {
      // Mode 0 casts the argument to ArrayMap and the other modes cast it to LongSparseArray, so a
      // caller must pass the collection that matches the mode or the cast throws
      // ClassCastException.
      switch(this.mode) {
      case 0:
         this.dao.loadPosts((androidx.collection.ArrayMap)arg);
         return Unit.INSTANCE;
      case 1:
         this.dao.loadUsers((androidx.collection.LongSparseArray)arg);
         return Unit.INSTANCE;
      default:
         this.dao.loadPhotos((androidx.collection.LongSparseArray)arg);
         return Unit.INSTANCE;
      }
   }
}
