package app.dispatch


import app.cache.cleanup.JunctionIds
import app.callbacks2.ControlsHost
import app.callbacks2.PlayerConfig
import app.callbacks2.PlayerConfigProvider
import app.callbacks2.PlayerParams
import app.callbacks2.PlayerSession
import app.callbacks3.RequestHolder
import app.chat.ui.PollViewModel
import app.chatlist.CursorPageWindow
import app.core.StringUtils
import app.coroutines.CoroutineOwner
import app.dispatch2.WorkTask
import app.download.AppHttpDataSource
import app.download.CipherKeyStore
import app.lambda.PanelState
import app.lambda.SheetStateHolder
import app.media.DataSpec
import app.node.NodeLocals
import app.playback.PlaybackHolder
import app.playback.PlaybackRequest
import app.refs.ValueRef
import app.results.BanRequest
import app.results.ResultSource
import app.results.Results
import app.startup.AppInitializer
import app.ui.helpers.AppHelpers
import app.worker.WorkRunner
import contacts.ui.Mapper
import net.jalvovia.HttpConnection
import paging.cursor.SearchResultsPagingSource
import threading.PlaybackStarter
import to.telnetor.android.audioplayer.DownloadService
import to.telnetor.android.core.configs.AppConfigRoot
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.data.db.entities.AudioFileEntity
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.domain.services.FcmService
import to.telnetor.android.ui.debug.viewmodels.DebugScreenViewModel
import to.telnetor.android.ui.messages.contacts.ContactsScreenViewModel
import to.telnetor.android.ui.root.MainActivity
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import to.telnetor.android.ui.search.SearchViewModel

// Runs one of several zero-argument actions on the target, selected by index.
class DispatchingFunction0(val index: Int, val target: Any?) : () -> Any? {

    /**
     * Each index expects a specific target type, and a mismatched pair throws ClassCastException.
     * Any index without its own branch, including negative ones, falls to the else branch and
     * needs a ValueRef holding an HttpConnection.
     */
    override fun invoke(): Any? = when (index) {
        0 -> ScopeAdapters.wrap((target as CoroutineOwner).scope())

        1 -> {
            val playbackProgressHolder = target as PlaybackProgressHolder
            val transitionState = playbackProgressHolder.transition
            // Without a transition the stored position resets to 0. Otherwise the elapsed value is
            // truncated to a Long, so 1500.9 becomes 1500.
            val longValue = if (transitionState != null) (transitionState.elapsed.value as Number).toLong() else 0L
            playbackProgressHolder.position = longValue
            Unit
        }

        2 -> SheetStateHolder(target as PanelState)
        3 -> {
            (target as BanRequest).complete(Unit)
            Unit
        }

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

        6 -> {
            val onClick = (target as ControlsHost).onClick
            onClick?.invoke()
            // Reports true even when no click handler is set.
            true
        }

        8 -> {
            val playerSession = target as PlayerSession
            // The config is stored even when it is null. Params are then cleared to null as well,
            // so params built from an earlier config are not kept.
            val playerConfig = NodeLocals.currentValueOf(playerSession, PlayerConfigProvider.key) as PlayerConfig?
            playerSession.config = playerConfig
            val playerParams = if (playerConfig != null) {
                PlayerParams(
                    playerConfig.context,
                    playerConfig.metrics,
                    playerConfig.packedSize,
                    playerConfig.padding,
                )
            } else {
                null
            }
            playerSession.params = playerParams
            Unit
        }

        9 -> StringUtils.surround((target as JunctionIds).ids.size, "root.ids[", "]")
        10 -> {
            val data = target as Map<*, *>
            FcmService.notificationId
            data.toString()
        }

        11 -> {
            // The activity's RootViewModel factory (an initializer factory for RootViewModel).
            val mainActivity = target as MainActivity
            RootViewModel.factory(mainActivity.application)
        }

        13 -> Results.unwrap((target as ResultSource).result())
        14 -> (target as RequestHolder).value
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

        16 -> {
            val searchViewModel = target as SearchViewModel
            SearchResultsPagingSource(
                AppHelpers.getSearchInteractor(),
                searchViewModel.searchDebounceGate,
            )
        }

        17 -> {
            WorkRunner.run(target as WorkTask)
            Unit
        }

        19 -> {
            val contactsScreenViewModel = target as ContactsScreenViewModel
            CursorPageWindow(
                contactsScreenViewModel.contactsRepository,
                Mapper(0),
                AppHelpers.getAppDatabase(),
            )
        }

        20 -> {
            PlaybackStarter.start(target as PlaybackRequest)
            Unit
        }

        21 -> {
            (target as PlaybackHolder).pendingCall!!.cancel()
            Unit
        }

        23 -> {
            val debugScreenViewModel = target as DebugScreenViewModel
            val photoEntity = debugScreenViewModel.selectedPhoto.value
            // With no selected photo, nothing is deleted.
            if (photoEntity != null) {
                AppHelpers.getAppDatabase().photoTable().delete(photoEntity)
            }
            Unit
        }

        24 -> DownloadService.getAsmSource(target as DownloadFileEntity)
        25 -> {
            val downloadService = target as DownloadService
            CipherKeyStore(downloadService.profileInteractor.profile)
        }

        // Yields "true" or "false" depending on whether a connection is open.
        26 -> ((target as AppHttpDataSource).connection != null).toString()

        27 -> {
            val dataSpec = target as DataSpec
            val uri = dataSpec.uri
            "uri=$uri, offset=${dataSpec.offset}, limit=${dataSpec.limit}"
        }

        28 -> {
            val audioEntity = target as AudioFileEntity
            app.download.AppHelpers.concatFour("audio=", audioEntity.title, ", uri = ", audioEntity.url)
        }

        else -> {
            val ref = target as ValueRef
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
