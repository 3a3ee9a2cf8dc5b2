package chat

import kotlinx.coroutines.Job

/** A stream chat's socket client and the job running its connection (cancel it to disconnect). */
class ChatConnection(val client: ChatSocketClient, val job: Job)
