/*
 * Suspendable callable that sends its stored IncrementFlagAction into the held EventChannelHolder
 * when invoked.
 */
package app.callbacks2

import app.events3.EventChannelHolder
import app.events3.IncrementFlagAction

class ChannelSuspendLambda(val oldAction:EventChannelHolder,
  val newAction:IncrementFlagAction){
  suspend operator fun invoke(){
    oldAction.send(newAction)
  }
}
