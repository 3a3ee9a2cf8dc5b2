/*
 * Builds, once when the class loads, an int table indexed by MessagesDao.OwnerVariant ordinal that
 * gives ALL, OWNER and NO_OWNER the values 1, 2 and 3. Slots for any other constant stay 0.
 */
package app.db.dao;

import to.telnetor.android.data.db.dao.MessagesDao;

// Switch table for MessagesDao.OwnerVariant
public abstract class OwnerVariantSwitchMap {

   public static final int[] $SwitchMap$to$telnetor$android$data$db$dao$MessagesDao$OwnerVariant;


   static {
      int[] ordinals = new int[MessagesDao.OwnerVariant.values().length];
      $SwitchMap$to$telnetor$android$data$db$dao$MessagesDao$OwnerVariant = ordinals;

      // Each lookup is guarded on its own, so a constant missing at run time (NoSuchFieldError)
      // leaves only its own slot at 0.
      try {
         ordinals[MessagesDao.OwnerVariant.ALL.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         $SwitchMap$to$telnetor$android$data$db$dao$MessagesDao$OwnerVariant[MessagesDao.OwnerVariant.OWNER.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         $SwitchMap$to$telnetor$android$data$db$dao$MessagesDao$OwnerVariant[MessagesDao.OwnerVariant.NO_OWNER.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
         ;
      }
   }
}
