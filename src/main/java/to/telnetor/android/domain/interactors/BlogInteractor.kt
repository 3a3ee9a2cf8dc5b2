/*
 * Fetches blog content for a server id through loadBlog; runSuspendCatching turns that suspending
 * call's outcome into the Result that load returns.
 */
package to.telnetor.android.domain.interactors

import api.loadBlog
import com.facebook.appevents.cloudbridge.c_2
import kotlin.Result
import to.telnetor.android.extensions.runSuspendCatching

class BlogInteractor {

    suspend fun getBlog(blogUrl: String): Result<BlogModel> = TODO()

    suspend fun load(serverId: String): Result<String> {
        return runSuspendCatching {
            loadBlog(c_2.u(), serverId)
        }
    }

}
