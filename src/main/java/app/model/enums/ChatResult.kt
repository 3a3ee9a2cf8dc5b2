package app.model.enums

import app.blog.model.LookupStatus

/**
 * The answer to a request whose "not found" reply is an expected outcome, not a failure:
 * Success, or Error with the status the server gave.
 */
sealed class ChatResult {
    object Success : ChatResult()

    class Error(val error: LookupStatus) : ChatResult()
}
