/*
 * Builds one-time work requests, rejecting backoff criteria when the spec requires device idle.
 */
package app.worker

class OneTimeRequestBuilder(workerClass: Class<*>?) :
    RequestBuilder(workerClass) {
    override fun getThis(): RequestBuilder {
        return this
    }

    override fun build(): WorkRequest {
        // Check for backoff criteria.
        val hasBackoff = backoffCriteriaSet && workSpec.constraints.requiresDeviceIdle
        // Require throws IllegalArgumentException in that case; otherwise id, spec and tags pass
        // through.
        require(!hasBackoff) { "Cannot set backoff criteria on an idle mode job" }
        return OneTimeWorkRequest(
            id, workSpec, tags
        )
    }
}
