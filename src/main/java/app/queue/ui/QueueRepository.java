/*
 * Queue data lookups: ids, items and session states keyed by QueueItemKey, plus the pending-item
 * and all-item sets.
 */
package app.queue.ui;

import dispatch.SecondEvent;
import dispatch.SessionState;
import keys.QueueItemKey;

import java.util.Collection;
import java.util.Set;

public interface QueueRepository {
    Set getQueueIds();

    SecondEvent findItem(QueueItemKey queueId);

    Collection getItemsFor(QueueItemKey queueId);

    Set getPendingItems();

    Set getAllItems();

    SessionState findState(QueueItemKey queueId);
}
