package app.dispatch


import app.cache.cleanup.JunctionIds
import app.chat.ui.PollViewModel
import app.chatlist.CursorPageWindow
import app.core.StringUtils
import app.lambda.SheetVisibility as PanelState
import app.lambda.SheetStateHolder
import kotlin.jvm.internal.Ref.ObjectRef as ValueRef
import app.startup.AppInitializer
import app.ui.helpers.AppHelpers
import contacts.ui.Mapper
import net.jalvovia.HttpConnection
import to.telnetor.android.core.configs.AppConfigRoot
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.data.db.entities.AudioFileEntity
import to.telnetor.android.ui.debug.viewmodels.DebugScreenViewModel
import to.telnetor.android.ui.messages.contacts.ContactsScreenViewModel
import to.telnetor.android.ui.root.MainActivity
import to.telnetor.android.ui.root.viewmodels.RootViewModel

// Runs one of several zero-argument actions on the target, selected by index.
class DispatchingFunction0(val index: Int, val target: Any?) : () -> Any? {

    /**
     * Each index expects a specific target type, and a mismatched pair throws ClassCastException.
     * Any index without its own branch, including negative ones, falls to the else branch and
     * needs a ValueRef holding an HttpConnection.
     */
    override fun invoke(): Any? = when (index) {
        2 -> SheetStateHolder(target as PanelState)
        4 -> {
            val pollViewModel = target as PollViewModel
            // With no poll loaded there is nothing to refresh. restartPolling launches on the
            // model's scope, so with no scope the refresh is skipped silently.
            val pollState = pollViewModel.pollState
            if (pollState != null) {
                pollViewModel.restartPolling(pollState.id, pollState.answerEntityIds)
            }
            Unit
        }

        5 -> {
            (target as DispatchingFunction0).invoke()
            Unit
        }

        9 -> StringUtils.surround((target as JunctionIds).ids.size, "root.ids[", "]")
        10 -> {
            val data = target as Map<*, *>
            data.toString()
        }

        11 -> {
            // The activity's RootViewModel factory (an initializer factory for RootViewModel).
            val mainActivity = target as MainActivity
            RootViewModel.factory(mainActivity.application)
        }

        15 -> {
            val appInitializer = target as AppInitializer
            val context = appInitializer.app
            val appConfigRoot = AppConfigRoot()
            val appConfigV1 = AppConfigV1()
            // The v1 config is initialised before it is attached to the root returned here.
            appConfigV1.onInstall(context)
            appConfigRoot.v1 = appConfigV1
            appConfigRoot
        }

        19 -> {
            val contactsScreenViewModel = target as ContactsScreenViewModel
            CursorPageWindow(
                contactsScreenViewModel.contactsRepository,
                Mapper(0),
                AppHelpers.getAppDatabase(),
            )
        }

        23 -> {
            val debugScreenViewModel = target as DebugScreenViewModel
            val photoEntity = debugScreenViewModel.photo.value
            // With no selected photo, nothing is deleted.
            if (photoEntity != null) {
                AppHelpers.getAppDatabase().photoDao().deleteRow(photoEntity)
            }
            Unit
        }

        28 -> {
            val audioEntity = target as AudioFileEntity
            app.download.AppHelpers.concatFour("audio=", audioEntity.title, ", uri = ", audioEntity.url)
        }

        else -> {
            val ref = target as ValueRef<*>
            // The response code is read before the content length. Tracing brackets only the
            // length lookup.
            val responseCode = (ref.element as HttpConnection).responseCode()
            val connection = ref.element as HttpConnection
            connection.beginTrace("HttpConnection.getContentLength")
            val contentLength = connection.urlConnection.contentLength
            connection.endTrace("HttpConnection.getContentLength")
            "responseCode=$responseCode contentLength=${contentLength.toLong()}"
        }
    }
}
