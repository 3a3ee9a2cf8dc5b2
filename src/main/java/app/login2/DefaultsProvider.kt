/*
 * Maps an integer kind to the value produced each time the object is invoked, so one class serves
 * as many zero-argument factories. Some kinds build objects from the application instance, such as
 * a formatted Description or the notification service, some return constants, Unit or null, and
 * kinds 1 and 23 throw when invoked.
 */
package app.login2

import android.app.NotificationManager
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import app.attachment.UploadProgressInfo
import app.blog.model.createInitialState
import app.common.state.KeepInactive
import app.common.state.Keeper
import app.country.Description
import app.feed2.LoadContinuation
import core.getApplicationInstance
import core.getGson
import status.RequestStatus
import to.telnetor.android.domain.models.ToolkitProfile
import to.telnetor.android.ui.videostream.MessageMapper

/**
 * kind is fixed at construction; 17, 18, 21, 22, negative values and anything above 28 have no
 * branch of their own and fall to else.
 */
class DefaultsProvider(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> Description(
            getApplicationInstance().getString(2131952003, LoadContinuation.count),
            showAsPage = true,
        )
        1 -> error("CompositionLocal LocalSavedStateRegistryOwner not present")
        2 -> ToolkitProfile.default()
        3 -> Unit
        4 -> Unit
        // The !! throws if the service lookup returns null.
        5 -> getApplicationInstance().getSystemService(NotificationManager::class.java)!!
        6 -> HashMap<Object, Object>()
        7 -> Keeper(-1, "ws_connection_stub", KeepInactive.instance, "TelnetorWsInteractor")
        8 -> "loading_last_page"
        // Kinds 9 and 10 give equal padding, but each invocation creates a new instance.
        9 -> PaddingValues(start = 16.dp, end = 16.dp, bottom = 12.dp)
        10 -> PaddingValues(start = 16.dp, end = 16.dp, bottom = 12.dp)
        11 -> Unit
        12 -> Unit
        13 -> MessageMapper(1, getGson())
        14 -> null
        15 -> Unit
        16 -> Unit
        19 -> false
        20 -> createInitialState()
        23 -> error("CompositionLocal LocalLifecycleOwner not present")
        24 -> Unit
        25 -> Unit
        26 -> Unit
        27 -> UploadProgressInfo(0.5f, RequestStatus.IN_PROGRESS)
        28 -> Unit
        else -> {
            val local = z9.b.a
            z9.a_2.a
        }
    }
}
