/*
 * Wraps one non-null PollResponse in a poll property, matching a nested response shape.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class PollContainerResponse(val poll: PollResponse)
