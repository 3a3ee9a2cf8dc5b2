/*
 * Packages one of three player or session jobs as a Runnable that carries its arguments with it.
 * Kind 0 inserts a source built from a queue item into a playlist, kind 1 forwards a load event to
 * a listener, and any other kind checks an incoming legacy media session command before running
 * it. The untyped fields are cast back per kind, so they must match the constructor that set kind.
 */
package app.player2;

import relay.ListenerRelay;

import session.ControllerTask;
import app.dispatch5.MediaSessionHolder;
import app.dispatch5.PlayerCommand;
import androidx.media3.session.SessionCommand;

import legacy.CallerInfo;
import legacy.SessionImpl;

import listeners.LoadEventListener;
import player.QueueItem;
import app.player.TaskRunner;
import app.events.TaskRunnable;
import logging.SafeLog;

import android.os.Handler;
import android.os.RemoteException;
import android.util.Pair;

import com.google.firebase.messaging.q_2;

import mediasource.FastSpeedHintController;
import mediasource.LoadDetails;
import mediasource.PendingImage;
import mediasource.PeriodId;
import mediasource.SecondEvent;

import java.util.Collections;

// Deferred operation; kind selects which captured action runs.
public final class DispatchTask implements Runnable {
   /**
    * Each constructor fixes kind at 0, 1 or 2; only 0 and 1 have their own case, so 2 runs the
    * default branch.
    */
   public final int kind;
   public final Object target;
   public final Object first;
   public final Object second;
   public final Object third;
   /**
    * This holds the insertion position for kind 0, the event position for kind 1, and the raw
    * command code for kind 2, which is used when no SessionCommand is given.
    */
   public final int index;

   public DispatchTask(SecondEvent target, int index, MediaSourceQueue first, QueueItem second, TaskRunner third) {
      this.kind = 0;
      this.target = target;
      this.index = index;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public DispatchTask(MediaSessionHolder target, SessionCommand first, int index, CallerInfo second, ControllerTask third) {
      this.kind = 2;
      this.target = target;
      this.first = first;
      this.index = index;
      this.second = second;
      this.third = third;
   }

   public DispatchTask(ListenerRelay target, Pair first, FastSpeedHintController second, LoadDetails third, int index) {
      this.kind = 1;
      this.target = target;
      this.first = first;
      this.second = second;
      this.third = third;
      this.index = index;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0: {
         SecondEvent events = (SecondEvent)this.target;
         int position = this.index;
         MediaSourceQueue queue = (MediaSourceQueue)this.first;
         QueueItem item = (QueueItem)this.second;
         TaskRunner runner = (TaskRunner)this.third;
         // With no events object the job does nothing. Otherwise the queue's owner function turns
         // the item into a source, which is added at position as a one-element list, passing the
         // queue's handler and a completion task. The lock on events keeps this from interleaving
         // with other code synchronized on that object.
         if (events != null) {
            PendingImage source = (PendingImage)queue.owner.invoke(item);
            Handler handler = queue.handler;
            TaskRunnable onDone = new TaskRunnable(queue, item, position, runner, 1);
            synchronized(events) {
               events.addItems(position, Collections.singletonList(source), handler, onDone);
            }
         }

         return;
      }
      case 1: {
         ListenerRelay relay = (ListenerRelay)this.target;
         Pair pair = (Pair)this.first;
         FastSpeedHintController hint = (FastSpeedHintController)this.second;
         LoadDetails details = (LoadDetails)this.third;
         int position = this.index;
         ((LoadEventListener)relay.parent.listener).onLoadEvent((Integer)pair.first, (PeriodId)pair.second, hint, details, position);
         return;
      }
      default: {
         MediaSessionHolder holder = (MediaSessionHolder)this.target;
         SessionCommand command = (SessionCommand)this.first;
         int commandCode = this.index;
         CallerInfo caller = (CallerInfo)this.second;
         ControllerTask task = (ControllerTask)this.third;
         q_2 filter = holder.commandFilter;
         // Commands that arrive after release are dropped silently. Before the session is active
         // they are only logged, with the action (or the code when command is null) and the
         // caller's pid.
         if (!holder.sessionState.isReleased()) {
            if (!((SessionImpl)holder.connector.impl).session.isActive()) {
               SafeLog.logWarning("MediaSessionLegacyStub",
                     new StringBuilder("Ignore incoming session command before initialization. command=")
                     .append(command == null ? (Object)Integer.valueOf(commandCode) : (Object)command.action).append(", pid=")
                     .append(caller.user.pid).toString());
            } else {
               PlayerCommand controller = holder.commandFor(caller);
               boolean allowed;
               // A SessionCommand is checked by one filter method and a bare code by the other. A
               // RemoteException from the task is logged, not rethrown.
               if (command != null) {
                  allowed = filter.O(controller, command);
               } else {
                  allowed = filter.N(controller, commandCode);
               }

               if (allowed) {
                  try {
                     task.run(controller);
                  } catch (RemoteException error) {
                     SafeLog.logFailure("MediaSessionLegacyStub", "Exception in " + controller, error);
                  }

               }
            }
         }
         return;
      }
      }
   }
}
