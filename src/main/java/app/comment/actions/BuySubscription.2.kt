package app.comment.actions

/** Купить новый уровень данного блога. */
data class BuySubscription(
    val blogServerId: String,
    val levelServerId: String
) : PostAction()
