/*
 * Suspendable callable that sends its stored DecrementFlagAction into the held EventChannelHolder
 * when invoked.
 */
package app.callbacks2

import app.events3.DecrementFlagAction
import app.events3.EventChannelHolder

class HandlerSuspendLambda(val oldAction:EventChannelHolder,
  val newAction:DecrementFlagAction){
  suspend operator fun invoke(){
    oldAction.send(newAction)
  }
}
