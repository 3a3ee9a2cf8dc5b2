package app.videoview

import android.util.Log
import flowstate.FlowState
import flowstate.FlowStates
import flowstate.MutableFlowState
import flowstate.ReadonlyFlowState
import stringutil.Outlined
import textutil.Concat
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import urlcodec.UrlCodec
import urlmodel.ParsedUrl
import urlscan.HostCanonicalizer
import urlscan.UrlScanner

/**
 * Holds one of two roles, chosen by [kind]: an in-app PiP session (0) or URL builder state (1).
 */
class InAppPipSessionImpl {
    /**
     * 0 selects the PiP session role and 1 the URL builder role. Every other field's meaning
     * depends on it, and toString branches on it.
     */
    @JvmField
    val kind: Int

    @JvmField
    var unitOrUsername: Any? = null

    @JvmField
    var stateOrPassword: Any? = null

    /**
     * In the builder role -1 means no explicit port, and effectivePort then falls back to the
     * scheme default.
     */
    @JvmField
    var idOrPort: Int = 0

    @JvmField
    val stateViewOrPathSegments: Any

    @JvmField
    var managerOrFragment: Any? = null

    @JvmField
    var contextOrScheme: Any? = null

    @JvmField
    var transitionOrHost: Any? = null

    @JvmField
    var transitionViewOrQuery: Any? = null

    /**
     * Both flow cells start at null. The read-only views wrap the same cells, so observers and
     * toString see every later set.
     */
    constructor(manager: PipManager, id: Int, videoContext: VideoContext, unit: PostUnit) {
        kind = 0
        managerOrFragment = manager
        idOrPort = id
        contextOrScheme = videoContext
        unitOrUsername = unit
        val state = FlowStates.mutable(null)
        stateOrPassword = state
        stateViewOrPathSegments = ReadonlyFlowState(state)
        val transition = FlowStates.mutable(null)
        transitionOrHost = transition
        transitionViewOrQuery = ReadonlyFlowState(transition)
    }

    /**
     * Username and password start empty rather than null because build and toString cast them to
     * String. The path starts from one empty segment, which toString prints as "/"; later code
     * casts this list to ArrayList.
     */
    constructor() {
        kind = 1
        unitOrUsername = ""
        stateOrPassword = ""
        idOrPort = -1
        stateViewOrPathSegments = kotlin.collections.A_2.k(*arrayOf(""))
    }

    /**
     * Names and values share one list, alternating name then value, which is the layout toString
     * walks in steps of two. The list is created lazily, so a builder with no query keeps it null
     * and prints no '?'.
     */
    fun addQueryParameter(name: String, value: String?) {
        if (transitionViewOrQuery as ArrayList<*>? == null) {
            transitionViewOrQuery = ArrayList<String?>()
        }
        val names = (transitionViewOrQuery as ArrayList<String?>?)!!
        names.add(UrlCodec.canonicalize(0, 0, 91, name, " !\"#\$&'(),/:;<=>?@[]\\^`{|}~", false))
        val values = (transitionViewOrQuery as ArrayList<String?>?)!!
        values.add(if (value != null) UrlCodec.canonicalize(0, 0, 91, value, " !\"#\$&'(),/:;<=>?@[]\\^`{|}~", false) else null)
    }

    fun build(): ParsedUrl {
        // Scheme and host are required; username, password and path already have non-null defaults
        // from the constructor.
        val scheme = contextOrScheme as String? ?: throw IllegalStateException("scheme == null")
        val username = UrlCodec.percentDecode(0, 0, 7, unitOrUsername as String)
        val password = UrlCodec.percentDecode(0, 0, 7, stateOrPassword as String)
        val host = transitionOrHost as String? ?: throw IllegalStateException("host == null")
        val port = effectivePort()
        val segments = (stateViewOrPathSegments as ArrayList<String>).map { UrlCodec.percentDecode(0, 0, 7, it) }
        val query = (transitionViewOrQuery as ArrayList<String?>?)?.map {
            if (it != null) UrlCodec.percentDecode(0, 0, 3, it) else null
        }
        val fragment = (managerOrFragment as String?)?.let { UrlCodec.percentDecode(0, 0, 7, it) }
        // The URL text comes from the builder branch of toString, so it keeps the encoded forms
        // while the other arguments are decoded.
        val url = toString()
        return ParsedUrl(scheme, username, password, host, port, segments, query, fragment, url)
    }

    fun dismiss() {
        val transition = transitionOrHost as MutableFlowState
        val manager = managerOrFragment as PipManager
        val state = stateOrPassword as MutableFlowState
        val dismissed = SessionState.DISMISSED
        // Once the state is DISMISSED, repeated calls do nothing.
        if (state.getValue() !== dismissed) {
            val current = transition.getValue() as PipDismissAction?
            if (current !== PipDismissAction.DISMISS) {
                // A mismatched transition is logged at error priority but does not stop the
                // dismissal.
                val message = Concat.prefixed("VkGlobalState: ", sessionName() + ": dismissed state wrong transition state " + current)
                Log.println(6, "[OkVideo]", message ?: "null")
            }
            val active = manager.currentHolder as? PipSessionActive
            val source = active?.session?.source
            // Whether this session is the manager's current one is read before the state changes.
            // equals is not overridden in this class, so this is an identity check.
            val isCurrent = equals(source)
            state.setValue(dismissed)
            if (active != null && isCurrent) {
                ((active.player.controller as FlowState).getValue() as VideoController).releaseCurrentVideo()
                manager.releaseSession(active.session)
                manager.syncCurrentHolder()
            }
        }
    }

    /**
     * Returns the explicit port, else 80 for http, 443 for https and -1 for any other scheme. The
     * scheme must be set when no port is.
     */
    fun effectivePort(): Int {
        val port = idOrPort
        var result = -1
        if (port != -1) {
            return port
        }
        val scheme = (contextOrScheme as String?)!!
        if (scheme == "http") {
            result = 80
        } else if (scheme == "https") {
            result = 443
        }
        return result
    }

    fun fullscreenDismissed() {
        val transition = transitionOrHost as MutableFlowState
        val manager = managerOrFragment as PipManager
        val state = stateOrPassword as MutableFlowState
        val dismissed = SessionState.DISMISSED
        // Same guard as dismiss: once DISMISSED, nothing happens.
        if (state.getValue() !== dismissed) {
            val current = transition.getValue() as PipDismissAction?
            if (current !== PipDismissAction.FULLSCREEN_DISMISS) {
                val message = Concat.prefixed(
                    "VkGlobalState: ",
                    sessionName() + ": fullscreenDismissed state wrong transition state " + current
                )
                Log.println(6, "[OkVideo]", message ?: "null")
            }
            val active = manager.currentHolder as? PipSessionActive
            var request: PipRequest? = null
            val source = active?.session?.source
            val isCurrent = equals(source)
            state.setValue(dismissed)
            if (active != null) {
                val session = active.session
                if (isCurrent) {
                    manager.releaseSession(session)
                    // Unlike dismiss, the player is restarted for the source instead of its video
                    // being released.
                    manager.startPlayerForSource(active.player, true)
                    manager.syncCurrentHolder()
                    val currentSession = session!!
                    val vid = currentSession.unit.vid
                    if (vid != null) {
                        // Scans the packed request set; the last request for this video wins
                        val requests = currentSession.manager.pipRequests
                        val elements = requests.elements
                        val metadata = requests.metadata
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var index = 0
                            while (true) {
                                var slot = metadata[index]
                                // A group of eight control bytes where every byte has the high bit
                                // set and the low bit clear holds no element and is skipped whole.
                                if ((((slot.inv() shl 7) and slot) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // Every group but the last is scanned in full. At index ==
                                    // lastIndex the expression gives 8 - 1 = 7 slots.
                                    val count = 8 - ((index - lastIndex).inv() ushr 31)
                                    for (offset in 0 until count) {
                                        // A control byte below 0x80 marks an occupied slot. The
                                        // word is shifted by eight bits so each pass tests the
                                        // next slot.
                                        if ((slot and 0xFFL) < 0x80L) {
                                            val element = elements[(index shl 3) + offset]
                                            if (element is PipRequest && element.vid == vid) {
                                                request = element
                                            }
                                        }
                                        slot = slot shr 8
                                    }
                                    // Only the last group yields a count below 8, so the scan ends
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
                    // A matching request's own dismiss callback replaces the session's
                    // handleDismiss; the two never both run.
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
        return Outlined.surround(idOrPort, "InAppPipSessionImpl[", "]")
    }

    /**
     * Retries until compare-and-set wins against concurrent writers. An existing DISMISS or
     * FULLSCREEN_DISMISS is kept; null or any other action becomes DISMISS.
     */
    fun requestDismiss() {
        val transition = transitionOrHost as MutableFlowState
        do {
            val current = transition.getValue() as PipDismissAction?
            val next = when (current) {
                null -> PipDismissAction.DISMISS
                PipDismissAction.DISMISS, PipDismissAction.FULLSCREEN_DISMISS -> current
                else -> PipDismissAction.DISMISS
            }
        } while (!transition.compareAndSet(current, next))
    }

    /**
     * Keeps null, DISMISS and FULLSCREEN_DISMISS as they are and resets any other action to null,
     * retrying on a lost compare-and-set.
     */
    fun clearTransition() {
        val transition = transitionOrHost as MutableFlowState
        do {
            val current = transition.getValue() as PipDismissAction?
            val next = when (current) {
                null, PipDismissAction.DISMISS, PipDismissAction.FULLSCREEN_DISMISS -> current
                else -> null
            }
        } while (!transition.compareAndSet(current, next))
    }

    fun parse(base: ParsedUrl?, input: String) {
        val segments = stateViewOrPathSegments as ArrayList<String>
        var pos = UrlScanner.skipLeadingWhitespace(0, input, input.length)
        val limit = UrlScanner.skipTrailingWhitespace(pos, input, input.length)
        // Offset of the ':' that ends the scheme, or -1 when the input has no scheme
        var schemeEnd = -1
        // A scheme needs a letter, then letters, digits, '+', '-' or '.', then ':', so fewer than
        // two characters can never hold one.
        if (limit - pos >= 2) {
            val first = input[pos]
            if (first in 'a'..'z' || first in 'A'..'Z') {
                var index = pos + 1
                while (index < limit) {
                    val c = input[index]
                    if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9' || c == '+' || c == '-' || c == '.') {
                        index++
                        continue
                    }
                    if (c == ':') {
                        schemeEnd = index
                    }
                    break
                }
            }
        }
        if (schemeEnd != -1) {
            // Only http and https are accepted. The match ignores case, and the scheme is stored
            // in lowercase.
            if (input.startsWith("https:", pos, ignoreCase = true)) {
                contextOrScheme = "https"
                pos += 6
            } else {
                if (!input.startsWith("http:", pos, ignoreCase = true)) {
                    val scheme = input.substring(0, schemeEnd)
                    throw IllegalArgumentException("Expected URL scheme 'http' or 'https' but was '" + scheme + "'")
                }
                contextOrScheme = "http"
                pos += 5
            }
        } else {
            // Without a scheme the input is relative and must have a base to take the scheme from.
            if (base == null) {
                val message = Concat.join(
                    "Expected URL scheme 'http' or 'https' but no scheme was found for ",
                    if (input.length > 6) kotlin.text.A_2.y(6, input) + "..." else input
                )
                throw IllegalArgumentException(message)
            }
            contextOrScheme = base.scheme
        }
        // Backslashes count as slashes here and in every later path split.
        var slashCount = 0
        for (index in pos until limit) {
            val c = input[index]
            if (c != '/' && c != '\\') {
                break
            }
            slashCount++
        }
        // An authority is parsed when the input has at least two slashes, has no base, or switches
        // scheme. Otherwise userinfo, host and port come from the base.
        if (slashCount >= 2 || base == null || base.scheme != contextOrScheme as String?) {
            var componentStart = pos + slashCount
            var hasPassword = false
            var hasUsername = false
            while (true) {
                pos = UrlScanner.indexOfAny(input, componentStart, limit, "@/\\?#")
                val c: Int = if (pos != limit) input[pos].code else -1
                if (c == -1 || c == '#'.code || c == '/'.code || c == '\\'.code || c == '?'.code) {
                    break
                }
                if (c != '@'.code) {
                    continue
                }
                // Every '@' before the host ends a piece of userinfo. The first colon splits
                // username from password. Later pieces join the password, or the username while no
                // password has been seen, with "%40". Example: "a@b@h" gives username "a%40b", and
                // "u:p@x@h" gives password "p%40x".
                if (!hasPassword) {
                    val colon = UrlScanner.indexOfChar(input, ':', componentStart, pos)
                    var username = UrlCodec.canonicalize(componentStart, colon, 112, input, " \"':;<=>@[]^`{}|/\\?#", true)
                    if (hasUsername) {
                        username = Outlined.appendAll(StringBuilder(), unitOrUsername as String, "%40", username)
                    }
                    unitOrUsername = username
                    if (colon != pos) {
                        stateOrPassword = UrlCodec.canonicalize(colon + 1, pos, 112, input, " \"':;<=>@[]^`{}|/\\?#", true)
                        hasPassword = true
                    }
                    hasUsername = true
                } else {
                    stateOrPassword = (stateOrPassword as String) + "%40" +
                        UrlCodec.canonicalize(componentStart, pos, 112, input, " \"':;<=>@[]^`{}|/\\?#", true)
                }
                componentStart = pos + 1
            }
            // Colons inside brackets are stepped over, so "[::1]:8080" splits at the colon after
            // ']'.
            var portColon = componentStart
            while (true) {
                if (portColon >= pos) {
                    portColon = pos
                    break
                }
                val c = input[portColon]
                if (c == ':') {
                    break
                }
                if (c == '[') {
                    do {
                        portColon++
                    } while (portColon < pos && input[portColon] != ']')
                }
                portColon++
            }
            val portStart = portColon + 1
            // An empty port, as in "host:", falls to the default-port branch.
            if (portStart < pos) {
                transitionOrHost = HostCanonicalizer.canonicalize(UrlCodec.percentDecode(componentStart, portColon, 4, input))
                val port = try {
                    val parsed = UrlCodec.canonicalize(portStart, pos, 120, input, "", false).toInt()
                    // Ports outside 1..65535 and non-numeric text both become -1, which is stored
                    // and then rejected.
                    if (1 > parsed || parsed >= 65536) -1 else parsed
                } catch (e: NumberFormatException) {
                    -1
                }
                idOrPort = port
                if (port == -1) {
                    val text = input.substring(portStart, pos)
                    throw IllegalArgumentException("Invalid URL port: \"" + text + "\"")
                }
            } else {
                transitionOrHost = HostCanonicalizer.canonicalize(UrlCodec.percentDecode(componentStart, portColon, 4, input))
                val scheme = (contextOrScheme as String?)!!
                idOrPort = if (scheme == "http") 80 else if (scheme == "https") 443 else -1
            }
            // A host that fails canonicalization is rejected whichever port branch ran.
            if (transitionOrHost as String? == null) {
                val text = input.substring(componentStart, portColon)
                throw IllegalArgumentException("Invalid URL host: \"" + text + "\"")
            }
        } else {
            unitOrUsername = base.encodedUsername()
            stateOrPassword = base.encodedPassword()
            transitionOrHost = base.host
            idOrPort = base.port
            segments.clear()
            segments.addAll(base.encodedPathSegments())
            // The base query is kept only when the input is empty or only a fragment; any path or
            // query replaces it.
            if (pos == limit || input[pos] == '#') {
                val query = base.encodedQuery()
                val canonical = if (query != null) UrlCodec.canonicalize(0, 0, 83, query, " \"'<>#", true) else null
                transitionViewOrQuery = if (canonical != null) splitQuery(canonical) else null
            }
        }
        var end = UrlScanner.indexOfAny(input, pos, limit, "?#")
        if (pos != end) {
            val c = input[pos]
            // A relative path drops the base's last segment before appending. Example: base [a, b]
            // with "c/d" gives [a, ""], then [a, c, ""], then [a, c, d].
            if (c != '/' && c != '\\') {
                segments[segments.size - 1] = ""
            } else {
                // An absolute path starts over from the root.
                segments.clear()
                segments.add("")
                pos++
            }
            while (pos < end) {
                val segmentEnd = UrlScanner.indexOfAny(input, pos, end, "/\\")
                val hasSlash = segmentEnd < end
                addPathSegment(input, pos, segmentEnd, hasSlash, true)
                if (hasSlash) {
                    pos = segmentEnd + 1
                    continue
                }
                pos = segmentEnd
            }
        }
        if (end < limit && input[end] == '?') {
            val queryEnd = UrlScanner.indexOfChar(input, '#', end, limit)
            transitionViewOrQuery = splitQuery(UrlCodec.canonicalize(end + 1, queryEnd, 80, input, " \"'<>#", true))
            end = queryEnd
        }
        if (end < limit && input[end] == '#') {
            managerOrFragment = UrlCodec.canonicalize(end + 1, limit, 48, input, "", true)
        }
    }

    /**
     * "." forms are ignored, and ".." forms remove one segment; both are matched in any case and
     * in percent-encoded form. The list never becomes empty: [""] plus ".." stays [""].
     */
    fun addPathSegment(input: String, start: Int, end: Int, addTrailingSlash: Boolean, alreadyEncoded: Boolean) {
        val segments = stateViewOrPathSegments as ArrayList<String>
        val segment = UrlCodec.canonicalize(start, end, 112, input, " \"<>^`{}|/\\?#", alreadyEncoded)
        if (segment != "." && !segment.equals("%2e", ignoreCase = true)) {
            if (segment != ".." && !segment.equals("%2e.", ignoreCase = true) && !segment.equals(".%2e", ignoreCase = true)
                && !segment.equals("%2e%2e", ignoreCase = true)
            ) {
                // An empty last segment, left by a trailing slash, is overwritten instead of being
                // followed by the new segment.
                if ((Outlined.fromEnd(1, segments) as CharSequence).length == 0) {
                    segments[segments.size - 1] = segment
                } else {
                    segments.add(segment)
                }
                // A following slash leaves an empty segment for the next one to fill.
                if (addTrailingSlash) {
                    segments.add("")
                    return
                }
            } else {
                // Example: [a, b, ""] plus ".." drops the empty segment and blanks b, giving [a,
                // ""]. [a, b] plus ".." also gives [a, ""].
                if (segments.removeAt(segments.size - 1).length == 0 && !segments.isEmpty()) {
                    segments[segments.size - 1] = ""
                    return
                }
                segments.add("")
            }
        }
    }

    override fun toString(): String {
        when (kind) {
            0 -> {
                val id = idOrPort
                val unit = unitOrUsername as PostUnit
                val vid = unit.vid
                val type: MediaType = unit.type
                val videoContext = contextOrScheme as VideoContext
                val state = (stateViewOrPathSegments as ReadonlyFlowState).source.getValue()
                val transition = (transitionViewOrQuery as ReadonlyFlowState).source.getValue()
                return "InAppPipSessionImpl(id=" + id + ", vid=" + vid + ", type=" + type + ", context=" + videoContext +
                    ", state=" + state + ", transition=" + transition + ")"
            }
            else -> {
                val builder = StringBuilder()
                val scheme = contextOrScheme as String?
                if (scheme != null) {
                    builder.append(scheme)
                    builder.append("://")
                } else {
                    builder.append("//")
                }
                // Userinfo and '@' appear only when username or password is non-empty; the ':'
                // appears only with a password.
                if ((unitOrUsername as String).length > 0 || (stateOrPassword as String).length > 0) {
                    builder.append(unitOrUsername as String)
                    if ((stateOrPassword as String).length > 0) {
                        builder.append(':')
                        builder.append(stateOrPassword as String)
                    }
                    builder.append('@')
                }
                val host = transitionOrHost as String?
                if (host != null) {
                    // A host containing ':' is an IPv6 address and is bracketed.
                    if (host.contains(':')) {
                        builder.append('[')
                        builder.append(transitionOrHost as String)
                        builder.append(']')
                    } else {
                        builder.append(transitionOrHost as String)
                    }
                }
                // The port is printed only when it differs from the scheme default, or always when
                // there is no scheme. An unset port on a scheme other than http or https gives -1
                // for both and is left out.
                var defaultPort = -1
                if (idOrPort != -1 || contextOrScheme as String? != null) {
                    val port = effectivePort()
                    val currentScheme = contextOrScheme as String?
                    if (currentScheme != null) {
                        if (currentScheme == "http") {
                            defaultPort = 80
                        } else if (currentScheme == "https") {
                            defaultPort = 443
                        }
                        if (port != defaultPort) {
                            builder.append(':')
                            builder.append(port)
                        }
                    } else {
                        builder.append(':')
                        builder.append(port)
                    }
                }
                val segments = stateViewOrPathSegments as ArrayList<String>
                val size = segments.size
                // Every segment is preceded by '/', so [""] prints "/" and [a, ""] prints "/a/".
                for (index in 0 until size) {
                    builder.append('/')
                    builder.append(segments[index])
                }
                if (transitionViewOrQuery as ArrayList<String?>? != null) {
                    builder.append('?')
                    val query = (transitionViewOrQuery as ArrayList<String?>?)!!
                    for (index in 0 until query.size step 2) {
                        val name = query[index]
                        val value = query[index + 1]
                        if (index > 0) {
                            builder.append('&')
                        }
                        builder.append(name)
                        // A null value prints the name alone, with no '='.
                        if (value != null) {
                            builder.append('=')
                            builder.append(value)
                        }
                    }
                }
                if (managerOrFragment as String? != null) {
                    builder.append('#')
                    builder.append(managerOrFragment as String)
                }
                return builder.toString()
            }
        }
    }

    companion object {
        // Splits an encoded query into alternating names and values; a missing value is null
        @JvmStatic
        fun splitQuery(s: String): ArrayList<String?> {
            val list = ArrayList<String?>()
            var start = 0
            // The <= means an empty string or a trailing '&' still yields a final pair: "" gives
            // ["", null], and "a=1&" gives [a, 1, "", null].
            while (start <= s.length) {
                var ampersand = s.indexOf('&', start)
                if (ampersand == -1) {
                    ampersand = s.length
                }
                val equalsSign = s.indexOf('=', start)
                // An '=' past the next '&' belongs to a later pair: "a&b=c" gives [a, null, b, c].
                if (equalsSign != -1 && equalsSign <= ampersand) {
                    list.add(s.substring(start, equalsSign))
                    list.add(s.substring(equalsSign + 1, ampersand))
                } else {
                    list.add(s.substring(start, ampersand))
                    list.add(null)
                }
                start = ampersand + 1
            }
            return list
        }
    }
}
