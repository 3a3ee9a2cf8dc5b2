/*
 * Adapts three MessageDaoImpl fill methods to a Kotlin one-argument function. The mode is fixed at
 * construction, the argument is cast to LongSparseArray, and every branch returns Unit.
 */
package app.db.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Forwards a batch of keys to the DAO loader selected by mode
public final class ArgDispatcher implements Function1 {

   public final int mode;
   public final MessageDaoImpl dao;


   public ArgDispatcher(MessageDaoImpl dao, int mode) {
      this.mode = mode;
      this.dao = dao;
   }

   @Override
   public final Object invoke(Object arg) {
      // Mode 0 calls fillChats and mode 1 calls fillUsers. Any other value, including a negative
      // one, reaches fillAvatarPhotos.
      switch(this.mode) {
      case 0:
         this.dao.fillChats((androidx.collection.LongSparseArray)arg);
         return Unit.INSTANCE;
      case 1:
         this.dao.fillUsers((androidx.collection.LongSparseArray)arg);
         return Unit.INSTANCE;
      default:
         this.dao.fillAvatarPhotos((androidx.collection.LongSparseArray)arg);
         return Unit.INSTANCE;
      }
   }
}
