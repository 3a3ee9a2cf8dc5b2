/*
 * Holds shared per-socket subscription state: a lock object and a map from channel name to its
 * subscription and owning job.
 */
package app.ws

import app.net.upload.ActionThunk
import kotlinx.coroutines.Job

internal class SubscriptionRegistry(
    internal val client: TelnetorWebSocket
) {
    val lock = SubscriberSets();
    val subscriptions: HashMap<String, Pair<RawSubscription, Job>> = HashMap();

    val lazyValue = lazy(ActionThunk(4, this));

}
