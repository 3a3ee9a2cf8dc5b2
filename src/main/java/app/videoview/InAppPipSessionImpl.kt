/*
 * Tracks one in-app picture-in-picture session: its id, video context and post unit, plus two
 * state flows, one for the session state and one for the pending dismiss transition.
 * requestDismiss and clearTransition update the transition with compare-and-set loops. dismiss and
 * fullscreenDismissed each move the state to DISMISSED once. When this session is the source of
 * the manager's active holder, they also release it through PipManager. fullscreenDismissed then
 * restarts the player and hands control either to a matching PipRequest callback or to the
 * session's own handleDismiss.
 */
package app.videoview

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType

/**
 * An in-app PiP session ([kind] 0). The field names still carry the URL builder role (1), an
 * OkHttp HttpUrl.Builder copy that was removed (the app uses okhttp3.HttpUrl).
 */
class InAppPipSessionImpl {
    /** Always 0 (the PiP session role). */
    @JvmField
    val kind: Int

    /**
     * Holds the PostUnit passed to the constructor; toString and fullscreenDismissed rely on it
     * being a PostUnit.
     */
    @JvmField
    var unitOrUsername: Any? = null

    /**
     * Holds the writable MutableStateFlow of the session state, starting at null; dismiss and
     * fullscreenDismissed write DISMISSED into it.
     */
    @JvmField
    var stateOrPassword: Any? = null

    /**
     * Session id from the constructor, shown by sessionName and toString.
     */
    @JvmField
    var idOrPort: Int = 0

    /**
     * Read-only StateFlow view over the same flow as stateOrPassword, so readers see each state
     * change without being able to set it.
     */
    @JvmField
    val stateViewOrPathSegments: Any

    /**
     * Holds the PipManager used to find the active holder and to release the session.
     */
    @JvmField
    var managerOrFragment: Any? = null

    /**
     * Holds the VideoContext from the constructor; only toString reads it.
     */
    @JvmField
    var contextOrScheme: Any? = null

    /**
     * Writable MutableStateFlow of the pending PipDismissAction, null until requestDismiss sets
     * one.
     */
    @JvmField
    var transitionOrHost: Any? = null

    /**
     * Read-only view over the transition flow held in transitionOrHost.
     */
    @JvmField
    var transitionViewOrQuery: Any? = null

    constructor(manager: PipManager, id: Int, videoContext: VideoContext, unit: PostUnit) {
        kind = 0
        managerOrFragment = manager
        idOrPort = id
        contextOrScheme = videoContext
        unitOrUsername = unit
        val state = MutableStateFlow<Any?>(null)
        stateOrPassword = state
        stateViewOrPathSegments = state.asStateFlow()
        val transition = MutableStateFlow<Any?>(null)
        transitionOrHost = transition
        transitionViewOrQuery = transition.asStateFlow()
    }

    /**
     * Moves the session to DISMISSED at most once; a second call finds DISMISSED and does nothing.
     * The transition is expected to be DISMISS, as set by requestDismiss; any other value is only
     * logged at error priority (6) and the dismiss still proceeds.
     */
    fun dismiss() {
        val transition = transitionOrHost as MutableStateFlow<Any?>
        val manager = managerOrFragment as PipManager
        val state = stateOrPassword as MutableStateFlow<Any?>
        val dismissed = SessionState.DISMISSED
        if (state.value !== dismissed) {
            val current = transition.value as PipDismissAction?
            if (current !== PipDismissAction.DISMISS) {
                val message = "VkGlobalState: " + sessionName() + ": dismissed state wrong transition state " + current
                Log.println(6, "[OkVideo]", message)
            }
            // isCurrent is true only when the active holder's session source is this object, since
            // this class does not override equals; it is computed before the state changes.
            val active = manager.currentHolder as? PipSessionActive
            val source = active?.session?.source
            val isCurrent = equals(source)
            state.value = dismissed
            // Only the session that is currently shown releases the video, releases the manager's
            // session and resyncs the holder; a non-current session just records DISMISSED.
            if (active != null && isCurrent) {
                ((active.player.controller as StateFlow<*>).value as VideoController).releaseCurrentVideo()
                manager.releaseSession(active.session)
                manager.syncCurrentHolder()
            }
        }
    }

    /**
     * Same once-only DISMISSED step as dismiss, but expects FULLSCREEN_DISMISS and, for the
     * current session, restarts the player via startPlayerForSource with true before looking for a
     * matching PipRequest.
     */
    fun fullscreenDismissed() {
        val transition = transitionOrHost as MutableStateFlow<Any?>
        val manager = managerOrFragment as PipManager
        val state = stateOrPassword as MutableStateFlow<Any?>
        val dismissed = SessionState.DISMISSED
        if (state.value !== dismissed) {
            val current = transition.value as PipDismissAction?
            if (current !== PipDismissAction.FULLSCREEN_DISMISS) {
                val message = "VkGlobalState: " + sessionName() + ": fullscreenDismissed state wrong transition state " + current
                Log.println(6, "[OkVideo]", message)
            }
            val active = manager.currentHolder as? PipSessionActive
            var request: PipRequest? = null
            val source = active?.session?.source
            val isCurrent = equals(source)
            state.value = dismissed
            if (active != null) {
                val session = active.session
                if (isCurrent) {
                    manager.releaseSession(session)
                    manager.startPlayerForSource(active.player, true)
                    manager.syncCurrentHolder()
                    // isCurrent implies active.session.source equals this, so session cannot be
                    // null here.
                    val currentSession = session!!
                    val vid = currentSession.unit.vid
                    if (vid != null) {
                        // Scans the packed request set; the last request for this video wins
                        val requests = currentSession.manager.pipRequests
                        val elements = requests.elements
                        val metadata = requests.metadata
                        // metadata words are scanned as groups of eight byte-wide slots; the
                        // element for a slot sits at (index shl 3) + offset.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var index = 0
                            while (true) {
                                var slot = metadata[index]
                                // Groups for which this mask test matches are skipped without
                                // reading any slot.
                                if ((((slot.inv() shl 7) and slot) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // Gives 8 for every group before the last and 7 for the last:
                                    // with lastIndex 2, index 0 gives (-2).inv() = 1, ushr 31 = 0,
                                    // count 8; index 2 gives (0).inv() = -1, ushr 31 = 1, count 7.
                                    val count = 8 - ((index - lastIndex).inv() ushr 31)
                                    for (offset in 0 until count) {
                                        // Only bytes below 0x80 mark slots whose element is read;
                                        // each pass shifts the next byte down.
                                        if ((slot and 0xFFL) < 0x80L) {
                                            val element = elements[(index shl 3) + offset]
                                            // Elements that are not a PipRequest, or whose vid
                                            // differs, are ignored.
                                            if (element is PipRequest && element.vid == vid) {
                                                request = element
                                            }
                                        }
                                        slot = slot shr 8
                                    }
                                    // A short group can only be the last one, so the scan stops
                                    // after it.
                                    if (count != 8) {
                                        break
                                    }
                                }
                                if (index == lastIndex) {
                                    break
                                }
                                index++
                            }
                        }
                    }
                    // A matching request's pipDismissCallback replaces handleDismiss, so only one
                    // of the two runs.
                    if (request != null) {
                        request.pipDismissCallback.invoke()
                        return
                    }
                    currentSession.handleDismiss()
                }
            }
        }
    }

    fun sessionName(): String {
        return "InAppPipSessionImpl[" + idOrPort + "]"
    }

    /**
     * Sets the transition to DISMISS unless a DISMISS or FULLSCREEN_DISMISS is already pending,
     * which is kept; the loop rereads and retries whenever compareAndSet fails because the value
     * changed in between.
     */
    fun requestDismiss() {
        val transition = transitionOrHost as MutableStateFlow<Any?>
        do {
            val current = transition.value as PipDismissAction?
            val next = when (current) {
                null -> PipDismissAction.DISMISS
                PipDismissAction.DISMISS, PipDismissAction.FULLSCREEN_DISMISS -> current
                else -> PipDismissAction.DISMISS
            }
        } while (!transition.compareAndSet(current, next))
    }

    /**
     * Resets any other pending action to null but leaves null, DISMISS and FULLSCREEN_DISMISS in
     * place, so a requested dismiss survives a clear; retries like requestDismiss.
     */
    fun clearTransition() {
        val transition = transitionOrHost as MutableStateFlow<Any?>
        do {
            val current = transition.value as PipDismissAction?
            val next = when (current) {
                null, PipDismissAction.DISMISS, PipDismissAction.FULLSCREEN_DISMISS -> current
                else -> null
            }
        } while (!transition.compareAndSet(current, next))
    }

    /**
     * Reads state and transition through the read-only views; the casts throw if the unit or
     * context fields hold another type.
     */
    override fun toString(): String {
        val id = idOrPort
        val unit = unitOrUsername as PostUnit
        val vid = unit.vid
        val type: MediaType = unit.type
        val videoContext = contextOrScheme as VideoContext
        val state = (stateViewOrPathSegments as StateFlow<*>).value
        val transition = (transitionViewOrQuery as StateFlow<*>).value
        return "InAppPipSessionImpl(id=" + id + ", vid=" + vid + ", type=" + type + ", context=" + videoContext +
            ", state=" + state + ", transition=" + transition + ")"
    }
}
