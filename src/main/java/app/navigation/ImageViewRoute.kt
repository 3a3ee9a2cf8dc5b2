package app.navigation

import android.net.Uri
import app.pririnex.log.CrashReporter

object ImageViewRoute {
    val route = RouteUtils.buildUrl("ImageView", "begin_with_index", "urls")

    /**
     * Each URL is URI-encoded (Uri.encode) before joining with commas, and negative positions
     * become 0. For example, position -2 with urls a and b gives
     * ImageView?begin_with_index=0&urls=a,b.
     */
    fun buildUrl(urls: Iterable<String>, position: Int): String {
        return runCatching {
            val urlsConcated = urls.joinToString(
                separator = ",",
                transform = {
                    Uri.encode(it)
                }
            )
            "ImageView" +
                    "?begin_with_index=${position.coerceAtLeast(0)}" +
                    "&urls=$urlsConcated"
        }
            .onFailure {
                // On any failure the error is reported and the bare ImageView route is returned
                // without arguments.
                CrashReporter.reportThrowable(it)
            }
            .getOrElse { "ImageView" }
    }

}
