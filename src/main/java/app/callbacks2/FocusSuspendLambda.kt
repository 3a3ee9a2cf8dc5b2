/*
 * Suspendable callable that calls ForeignKeyUtils.validate on its FocusHandler with null.
 */
package app.callbacks2

import app.db.ForeignKeyUtils

class FocusSuspendLambda(val owner:FocusHandler){
  suspend operator fun invoke(){
    ForeignKeyUtils.validate(owner, null)
  }
}
