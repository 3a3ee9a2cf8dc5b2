package app.common.state

/**
 * Summary of one await pass: whether no tasks were found and whether any task was awaited.
 */
data class EntityId(
    val noTasks: Boolean,
    val awaitedAny: Boolean,
)
