/*
 * Dispatches a two-argument callback to one of eight behaviours chosen by caseIndex, casting both
 * arguments and the bound receiver to the types that branch expects. Branch 0 reacts to focus
 * transitions on a FocusHandler: it starts or stops the focus task, rebinds the editor and swaps
 * the count action sent on the event channel. Branches 1 to 6 forward to PiP, post-editor,
 * subscription and date-picker receivers, launching coroutines where the work suspends. The else
 * branch stores column nullability in a FlagHolder and returns it, while every other branch
 * returns Unit.
 */
package app.callbacks2


import kotlinx.coroutines.launch
import app.common.Callback
import app.common.ValueHolder
import app.events3.DecrementCountAction
import app.events3.EventChannelHolder
import app.events3.IncrementCountAction
import app.flags.FlagHolder
import app.focus.FocusState
import app.lambdas.IndexedLambda
import app.launch.CoroutineLauncher
import app.launch.Job3
import app.launch.LaunchMode
import app.node.FocusRegistry
import app.node.LayoutOwner
import app.player.TaskRunner
import app.sql.SqlDescriptor
import app.videoview.AutoLinkMarker
import app.videoview.PipManager
import app.videoview.PipSession
import app.videoview.PreviewLinkMarker
import app.videoview.PreviewTriggerType
import app.ws.RemoveAfterDelay
import app.ws.Subscription
import app.ws.SubscriptionRegistry
import app.ws.SubscriptionWrapper
import concurrency.AppSchedulers
import post.draft.media.ParseVideoUrl
import post.draft.media.PostUnitsEditor
import post.draft.media.UploadFilesToDraft
import to.telnetor.android.data.network.models.MediaType
import ui.datepicker.DateTimePickerState
import app.post.PublishButtonsHolder
import android.util.Log
import kotlin.jvm.functions.Function2

// One adapter class serves several bound references; caseIndex selects which one.
class ReferenceCallbackAdapter(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val caseIndex: Int) : Callback(arity,flags,owner,receiver,name,signature),
  Function2<Any?, Any?, Any?>{
  /**
   * Any caseIndex other than 0 to 6 lands in the else branch. The casts are unchecked, so a
   * mismatched argument or receiver throws ClassCastException.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? =when(caseIndex){
    0-> {
      val oldState:FocusState=p1 as FocusState
      val newState: FocusState =p2 as FocusState
      val focusHandler:FocusHandler=this.receiver as FocusHandler
      // A disabled handler ignores every change, and so does a pair with equal focus, such as
      // focused to focused.
      if(focusHandler.enabled){
        val newFocused: Boolean =newState.isFocused()
        val oldFocused:Boolean=oldState.isFocused()
        if(newFocused!=oldFocused){
          // The listener is called only on a real transition and receives the new focus value.
          focusHandler.onFocusChange?.invoke(newFocused)
          if(newFocused){
            // Validation runs in the handler's scope, and the steps below do not wait for it.
            focusHandler.scope().launch {
              FocusSuspendLambda(focusHandler)()
            }
            // The container is looked up inside an observed read block and handed back through the holder.
            val containerRef: ValueHolder =ValueHolder(0)
            FocusRegistry.observeReads(focusHandler, IndexedLambda(containerRef, 7, focusHandler))
            // By this point the holder must contain a TaskRunner or null. The cast throws if it
            // still holds anything else.
            val container: TaskRunner? =containerRef.value as TaskRunner?
            container?.start()
            // This task is stored so that the unfocus branch can stop the same task later.
            focusHandler.focusTask=container
            val ownerSql: LayoutOwner? =focusHandler.owner
            // The editor is bound only when an owner exists and its config is enabled; otherwise
            // the editor is left as it is.
            if(ownerSql!=null&&ownerSql.config().enabled)focusHandler.getEditor()?.bindOwner(focusHandler.owner)
          }
          else{
            // Losing focus undoes the focus branch: the task is stopped and forgotten, and the
            // editor is unbound.
            focusHandler.focusTask?.stop()
            focusHandler.focusTask=null
            focusHandler.getEditor()?.bindOwner(null)
          }
          // This runs for both directions, after the task and editor have been updated.
          FocusRegistry.notifyFocusChanged(focusHandler)
          val eventChannel2: EventChannelHolder? =focusHandler.eventChannel
          if(eventChannel2!=null){
            if(newFocused){
              // A stale increment is paired with a decrement before a new one is sent, so each
              // handler keeps at most one outstanding IncrementCountAction.
              val oldAction2:IncrementCountAction?=focusHandler.countAction
              if(oldAction2!=null){
                focusHandler.dispatchAction(eventChannel2,DecrementCountAction(oldAction2))
                focusHandler.countAction=null
              }
              val newAction2: IncrementCountAction =IncrementCountAction()
              focusHandler.dispatchAction(eventChannel2, newAction2)
              // The action is remembered so that the DecrementCountAction sent on focus loss can
              // wrap the same instance.
              focusHandler.countAction=newAction2
            }
            else{
              val oldAction2:IncrementCountAction?=focusHandler.countAction
              if(oldAction2!=null){
                focusHandler.dispatchAction(eventChannel2, DecrementCountAction(oldAction2))
                focusHandler.countAction=null
              }
            }
          }
        }
      }
      Unit
    }
    1-> {
      val session:PipSession=p1 as PipSession
      val owner: PreviewTriggerType=p2 as PreviewTriggerType
      val receiver:PipManager=this.receiver as PipManager
      // Both trigger types start the view source; only the marker passed differs.
      when(owner){
        PreviewTriggerType.AUTO -> {
          receiver.startViewSource(session, AutoLinkMarker)
        }

        PreviewTriggerType.PREVIEW_CLICK ->{
          receiver.startViewSource(session, PreviewLinkMarker)
        }
      }
      Unit
    }
    2-> {
      val mediaType:MediaType=p1 as MediaType
      val owner: String=p2 as String
      val receiver:PostUnitsEditor=this.receiver as PostUnitsEditor
      // Parsing is launched on the main dispatcher, and this call returns without waiting for it.
      receiver.coroutineScope.launch(AppSchedulers.mainDispatcher) {
        ParseVideoUrl(receiver,mediaType,owner)()
      }
      Unit
    }
    3-> {
      val mediaType:List<*> =p1 as List<*>
      val owner: Boolean=p2 as Boolean
      val receiver:PostUnitsEditor=this.receiver as PostUnitsEditor
      // The upload is also launched on the main dispatcher; the list and flag are passed through
      // unchanged.
      receiver.coroutineScope.launch(AppSchedulers.mainDispatcher) {
        UploadFilesToDraft(receiver,mediaType,owner)()
      }
      Unit
    }
    4-> {
      val subscriptionWrapper:SubscriptionWrapper=p1 as SubscriptionWrapper
      val owner: Subscription=p2 as Subscription
      val receiver:SubscriptionRegistry=this.receiver as SubscriptionRegistry
      // The subscriber set and the subscriptions map are read and changed only while the
      // registry's monitor is held here.
      synchronized(receiver){
        val setSubscriptionWrapper: MutableSet<SubscriptionWrapper> = receiver.lock.subscribersOf(subscriptionWrapper.channelName)
        // A wrapper missing from its channel's set is only logged, and nothing else is changed.
        if(setSubscriptionWrapper.remove(subscriptionWrapper)){
          // When the last subscriber leaves, the subscription is cached together with a removal
          // job. While others remain, the owner is released at once.
          if(setSubscriptionWrapper.isEmpty()){
            val notEmptyString: String= subscriptionWrapper.channelName
            // An existing entry at this point is logged as an error, but it is still overwritten
            // below.
            if (receiver.subscriptions.containsKey(notEmptyString)) {
              Log.println(Log.ERROR,"TelnetorWsChannelsWrapper","onDispose $subscriptionWrapper must not be cached")
            }
            // The job is created with LaunchMode.LAZY and started only after the map entry is
            // written, so the pair is in place when start is called.
            val deferred: Job3= CoroutineLauncher.launch(receiver.lazyValue.value,
              start= LaunchMode.LAZY){
              RemoveAfterDelay(receiver,notEmptyString)()
            }
            receiver.subscriptions.put(subscriptionWrapper.channelName, Pair(owner, deferred))
            deferred.start()
          }
          else{
            owner.release()
          }
        }
        else {
          Log.println(Log.ERROR,"TelnetorWsChannelsWrapper","onDispose $subscriptionWrapper not found")
        }
      }
      Unit
    }
    5-> {
      // p1 and p2 go to updateTime in the same order they arrive.
      val min:Int = p1 as Int
      val month: Int =p2 as Int
      val receiver:DateTimePickerState=this.receiver as DateTimePickerState
      receiver.updateTime(min, month)
      Unit
    }
    6-> {
      val min:Int = p1 as Int
      val month: Int =p2 as Int
      val receiver:PublishButtonsHolder=this.receiver as PublishButtonsHolder
      receiver.dateHolder.updateTime(min, month)
      // The shared dateHolder is updated first, so updateButtons runs after the new time is
      // stored.
      receiver.updateButtons(setDate=true)
      Unit
    }
    else -> {
      val columns: SqlDescriptor = p1 as SqlDescriptor
      val owner: Int = p2 as Int
      val receiver:FlagHolder=this.receiver as FlagHolder
      // getColumn is reached only when hasColumn is true. For example, an absent column 5 gives
      // false without any lookup.
      val flag: Boolean = columns.hasColumn(owner)&&columns.getColumn(owner).isNullable()
      receiver.flag=flag
      // Unlike the other branches, this one returns the Boolean as well as storing it.
      flag
    }
  }
}
