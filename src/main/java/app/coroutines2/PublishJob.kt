/*
 * Runs two publisher calls in order: awaitStartPublish, then onPublishCompleted once it returns.
 */
package app.coroutines2

import app.publishing.Publisher

class PublishJob(private val publisher: Publisher) {
    suspend fun run() {
        publisher.awaitStartPublish()
        publisher.onPublishCompleted()
    }
}
