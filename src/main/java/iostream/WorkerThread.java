/*
 * Thread whose run behaviour is fixed by the constructor that built it. Kind 0 loops, taking
 * timed-out entries from TimeoutQueue while holding AsyncTimeout's shared lock, and calls timedOut
 * on each one after unlocking. Kind 1 drops to the lowest priority and waits until interrupted.
 * Kind 2 sets priority 9, just above Android's background level of 10, and runs the supplied
 * Runnable.
 */
package iostream;

import iosupport.TimeoutQueue;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

public final class WorkerThread extends Thread {
   // Selects what run() does: 0 watches timeouts, 1 idles forever, 2 runs the given task.
   public final int kind;

   public WorkerThread(String name) {
      super(name);
      kind = 0;
   }

   public WorkerThread(ThreadGroup group, String name) {
      super(group, name);
      kind = 1;
   }

   public WorkerThread(Runnable r) {
      super(r);
      kind = 2;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            while (true) {
               try {
                  ReentrantLock lock = AsyncTimeout.lock;
                  AsyncTimeout timedOut;
                  ReentrantLock lock1 = AsyncTimeout.lock;
                  lock1.lock();
                  try {
                     timedOut = TimeoutQueue.awaitTimeout();

                     // Getting the head node back ends this thread. head is reset to null before
                     // leaving, while the lock is still held.
                     if (timedOut == AsyncTimeout.head) {
                        AsyncTimeout.head = null;
                        return;
                     }

                     Unit unit = Unit.INSTANCE;
                  } finally {
                     lock.unlock();
                  }

                  // timedOut runs after the lock is released, so the callback never runs while
                  // holding the shared lock. A null result just loops again.
                  if (timedOut != null) {
                     timedOut.timedOut();
                     continue;
                  }
               } catch (InterruptedException e) {
                  continue;
               }
            }
         case 1:
            // 19 is Android's lowest thread priority. The thread then waits on its own monitor and
            // returns only once interrupted.
            android.os.Process.setThreadPriority(19);
            synchronized (this) {
               try {
                  while (true) {
                     wait();
                  }
               } catch (InterruptedException e) {
               }
            }
            return;
         default:
            android.os.Process.setThreadPriority(9);
            super.run();
            return;
      }
   }
}
