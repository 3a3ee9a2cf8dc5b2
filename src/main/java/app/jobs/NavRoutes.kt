/*
 * Routes matched by NavigationListener: strings by equality, classes through hasRoute.
 */
package app.jobs

import app.navigation.RouteUtils
import app.navigation.VkVideoRoute

object NavRoutes {
    val hiddenRoutes = setOf(
        RouteUtils.imageRoute,
        "YoutubeVideoScreen"
    )

    val singleRoute = setOf(
        VkVideoRoute::class
    )
}
