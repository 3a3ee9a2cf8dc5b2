/*
 * Pairs the Trial route template, where link_id is an optional query parameter, with a builder
 * that fills the same path and leaves out link_id when it is null.
 */
package app.navigation

object TrialRoute {
    // Шаблон маршрута с необязательным параметром link_id
    val routePattern: String =
        RouteUtils.buildUrl("Trial/{blog_url}/{level_id}/{promo_id}", "link_id")

    fun buildTrialLink(
        blogUrl: String,
        levelId: String,
        promoId: String,
        linkId: String?
    ): String = RouteUtils.appendQueryParam(
        "Trial/$blogUrl/$levelId/$promoId",
        "link_id",
        linkId
    )
}
