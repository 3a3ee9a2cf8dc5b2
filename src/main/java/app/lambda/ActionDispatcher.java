/*
 * A no-argument callback whose behavior is chosen by a case number fixed at construction. Most
 * cases call hide() or expand() on the shared SecondEvent and return Unit, a few return its
 * currentState() instead, and one logs a feed event before expanding. Many callbacks over the same
 * holder can share this one class, differing only in caseIndex.
 */
package app.lambda;

import app.analytics.FeedTracker;

import kotlin.Unit;

public final class ActionDispatcher implements kotlin.jvm.functions.Function0 {
   public final SecondEvent holder;
   /**
    * Picks the branch in invoke: 3, 4 and 8 return currentState(); 6, 7, 9, 12 to 14, 17 to 19,
    * 21, 23 and 28 expand; every other value, including anything outside 0 to 28, hides.
    */
   public final int caseIndex;

   public ActionDispatcher(SecondEvent holder, int caseIndex) {
      this.caseIndex = caseIndex;
      this.holder = holder;
   }

   public final Object invoke() {
      switch(this.caseIndex) {
      case 0:
         this.holder.hide();
         return Unit.INSTANCE;
      case 1:
         this.holder.hide();
         return Unit.INSTANCE;
      case 2:
         this.holder.hide();
         return Unit.INSTANCE;
      case 3:
         // In these cases the holder's value is the result instead of Unit.
         return this.holder.currentState();
      case 4:
         return this.holder.currentState();
      case 5:
         this.holder.hide();
         return Unit.INSTANCE;
      case 6:
         this.holder.expand();
         return Unit.INSTANCE;
      case 7:
         this.holder.expand();
         return Unit.INSTANCE;
      case 8:
         return this.holder.currentState();
      case 9:
         // The tracking call runs first, so the dialog event is logged even if expand() then
         // throws.
         FeedTracker.logFeedPage(60, "Feed.Filter.ShowDialog", null);
         this.holder.expand();
         return Unit.INSTANCE;
      case 10:
         this.holder.hide();
         return Unit.INSTANCE;
      case 11:
         this.holder.hide();
         return Unit.INSTANCE;
      case 12:
         this.holder.expand();
         return Unit.INSTANCE;
      case 13:
         this.holder.expand();
         return Unit.INSTANCE;
      case 14:
         this.holder.expand();
         return Unit.INSTANCE;
      case 15:
         this.holder.hide();
         return Unit.INSTANCE;
      case 16:
         this.holder.hide();
         return Unit.INSTANCE;
      case 17:
         this.holder.expand();
         return Unit.INSTANCE;
      case 18:
         this.holder.expand();
         return Unit.INSTANCE;
      case 19:
         this.holder.expand();
         return Unit.INSTANCE;
      case 20:
         this.holder.hide();
         return Unit.INSTANCE;
      case 21:
         this.holder.expand();
         return Unit.INSTANCE;
      case 22:
         this.holder.hide();
         return Unit.INSTANCE;
      case 23:
         this.holder.expand();
         return Unit.INSTANCE;
      case 24:
         this.holder.hide();
         return Unit.INSTANCE;
      case 25:
         this.holder.hide();
         return Unit.INSTANCE;
      case 26:
         this.holder.hide();
         return Unit.INSTANCE;
      case 27:
         this.holder.hide();
         return Unit.INSTANCE;
      case 28:
         this.holder.expand();
         return Unit.INSTANCE;
      default:
         this.holder.hide();
         return Unit.INSTANCE;
      }
   }
}
