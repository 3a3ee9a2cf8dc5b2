/*
 * Adapts six AudioFileDaoImpl fetch methods to a Kotlin Function1, choosing one by the mode fixed
 * at construction. Every branch returns Unit.
 */
package app.db.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Forwards a batch of keys to the DAO loader selected by mode
public final class StateDispatcher implements Function1 {

   public final int mode;
   public final AudioFileDaoImpl dao;


   public StateDispatcher(AudioFileDaoImpl dao, int mode) {
      this.mode = mode;
      this.dao = dao;
   }

   @Override
   public final Object invoke(Object arg) {
      // Modes 0, 1, 3 and 4 and the default cast the argument to y.r_2, while mode 2 casts it to
      // y.e_2. Passing the other type throws ClassCastException. Any mode above 4 or below 0
      // reaches fetchFifthRelationshipByRowId.
      switch(this.mode) {
      case 0:
         this.dao.fetchRelationshipByRowId((y.r_2)arg);
         return Unit.INSTANCE;
      case 1:
         this.dao.fetchSecondRelationshipByRowId((y.r_2)arg);
         return Unit.INSTANCE;
      case 2:
         this.dao.fetchRelationshipByKey((y.e_2)arg);
         return Unit.INSTANCE;
      case 3:
         this.dao.fetchThirdRelationshipByRowId((y.r_2)arg);
         return Unit.INSTANCE;
      case 4:
         this.dao.fetchFourthRelationshipByRowId((y.r_2)arg);
         return Unit.INSTANCE;
      default:
         this.dao.fetchFifthRelationshipByRowId((y.r_2)arg);
         return Unit.INSTANCE;
      }
   }
}
