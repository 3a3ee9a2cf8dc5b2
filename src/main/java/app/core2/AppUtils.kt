/*
 * Collects static helpers: two composable functions that keep effect lambdas in composer slots, a
 * status-line parser, and a recursive check over a node's owners. Both composables reuse the
 * lambda stored in a slot until an f() or g() comparison returns true or the slot holds m_2.a,
 * pass it to m0.b, and finally store a restart lambda built from their arguments on the scope that
 * s() returns. parseStatusLine signals every rejection with ProtocolException.
 * isNestedInDeprecated walks outward through Branch owners until a check passes or none remains.
 */
package app.core2

import Eb.Node
import Ej.ColorHolder
import Ej.ColorHolderLocal
import I2.ControllerStub
import La.ControlsLogger
import Oa.Branch
import Oa.DownloadFileInsertAdapter
import Vg.AppTheme
import m0.m_2
import m0.n
import m0.s_2
import qb.h_2
import r6.MediaCacheProvider
import sc.ContentHandler
import to.telnetor.android.domain.interactors.DispatchingFunction2
import to.telnetor.android.domain.interactors.SwitchLambda
import ub.d_2
import app.ui.helpers.AppHelpers
import app.ui6.CacheFlagCoroutine
import app.ui6.DurationLambda
import app.ui6.MediaAccessUpdate
import java.net.ProtocolException

object AppUtils {
    /** Restartable group that launches an effect with [bytesInStatus] and registers a disposable effect, both keyed on [Unit]. */
    @JvmStatic
    fun showStatusContent(numberOfFilesInStatus: Int, bytesInStatus: Long, composer: n) {
        val composerImpl = composer as s_2
        composerImpl.a0(-745892515)
        if ((numberOfFilesInStatus and 0x13) == 18 && composerImpl.B()) {
            composerImpl.S()
        } else {
            val mediaCache = MediaCacheProvider.rememberMediaCache(composerImpl)
            val colorHolder = composerImpl.j(ColorHolderLocal.LocalColorHolder) as ColorHolder
            composerImpl.Y(-1224400529)
            // Kotlin's infix or on Booleans does not short-circuit, so f() runs for colorHolder
            // even when the mediaCache comparison already returned true.
            val changed = composerImpl.f(mediaCache) or composerImpl.f(colorHolder)
            var effect = composerImpl.M()
            val empty = m_2.a
            if (changed || effect === empty) {
                // This object captures mediaCache, colorHolder and bytesInStatus when it is built;
                // later passes where both f() calls return false and the slot is filled keep this
                // same object.
                effect = MediaAccessUpdate(mediaCache, colorHolder, bytesInStatus, null)
                composerImpl.j0(effect)
            }
            val launched = effect as Function2<*, *, *>
            composerImpl.q(false)
            m0.b.h(Unit, launched, composerImpl)
            // This slot is keyed only on colorHolder, so a new mediaCache alone replaces the
            // effect above but not this SwitchLambda.
            composerImpl.Y(5004770)
            val holderChanged = composerImpl.f(colorHolder)
            var disposable = composerImpl.M()
            if (holderChanged || disposable === empty) {
                disposable = SwitchLambda(7, colorHolder)
                composerImpl.j0(disposable)
            }
            val dispose = disposable as Function1<*, *>
            composerImpl.q(false)
            m0.b.d(Unit, dispose, composerImpl)
        }
        val scope = composerImpl.s()
        if (scope != null) {
            scope.d = DurationLambda(numberOfFilesInStatus, bytesInStatus)
        }
    }

    /** Restartable group that launches an effect keyed on the media cache and the negated logcat flag. */
    @JvmStatic
    fun showDebugHeader(composer: n, changed: Int) {
        val composerImpl = composer as s_2
        composerImpl.a0(1546703033)
        if (changed == 0 && composerImpl.B()) {
            composerImpl.S()
        } else {
            val mediaCache = MediaCacheProvider.rememberMediaCache(composerImpl)
            val logcatDisabled = !AppTheme.LOGCAT_ENABLED
            composerImpl.Y(-1633490746)
            val inputsChanged = composerImpl.f(mediaCache) or composerImpl.g(logcatDisabled)
            var effect = composerImpl.M()
            if (inputsChanged || effect === m_2.a) {
                effect = CacheFlagCoroutine(mediaCache, logcatDisabled, null)
                composerImpl.j0(effect)
            }
            val launched = effect as Function2<*, *, *>
            composerImpl.q(false)
            m0.b.h(Unit, launched, composerImpl)
        }
        val scope = composerImpl.s()
        if (scope != null) {
            scope.d = DispatchingFunction2(changed, 17)
        }
    }

    /**
     * Example: "HTTP/1.1 200 OK" gives HTTP_1_1, start 9, code 200 from indices 9 to 11, and
     * message "OK" from index 13; "ICY 200" gives HTTP_1_0, code 200 and an empty message.
     * SOURCETABLE lines map to HTTP_1_1.
     */
    @JvmStatic
    @Throws(ProtocolException::class)
    fun parseStatusLine(statusLine: String): ControllerStub {
        // Parse protocol like "HTTP/1.1" followed by status code "200" and optional reason phrase.
        val protocol: ContentHandler
        val code: Int
        val message: String
        var start: Int
        when {
            statusLine.startsWith("HTTP/1.") -> {
                // Index 7 holds the minor version digit and index 8 must be the space, so anything
                // shorter than nine characters is rejected before either index is read.
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                protocol = when (statusLine[7] - '0') {
                    0 -> ContentHandler.HTTP_1_0
                    1 -> ContentHandler.HTTP_1_1
                    else -> throw ProtocolException("Unexpected status line: $statusLine")
                }
                start = "HTTP/1.x ".length
            }

            statusLine.startsWith("ICY ") -> {
                protocol = ContentHandler.HTTP_1_0
                start = 4
            }

            statusLine.startsWith("SOURCETABLE ") -> {
                protocol = ContentHandler.HTTP_1_1
                start = "SOURCETABLE ".length
            }

            else -> {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
        }
        // Checked before substring, which would otherwise throw StringIndexOutOfBoundsException
        // instead of ProtocolException.
        if (statusLine.length < start + 3) throw ProtocolException("Unexpected status line: $statusLine")
        // toIntOrNull never throws, so three non-numeric characters such as "2xx" become a
        // ProtocolException through the elvis branch.
        code = statusLine.substring(start, start + 3).toIntOrNull() ?: throw ProtocolException("Unexpected status line: $statusLine")

        // An optional message follows the code after a single space.
        if (statusLine.length > start + 3) {
            // A four-digit code such as "HTTP/1.1 2000" is rejected here, because index 12 is '0'
            // rather than a space.
            if (statusLine[start + 3] != ' ') {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            message = statusLine.substring(start + 4)
        } else {
            message = ""
        }
        return ControllerStub(protocol, code, message)
    }

    /** Checks the owning classifier; when it is a [Branch], recurses into the node that [AppHelpers.P] gives for it. */
    @JvmStatic
    fun Node.isNestedInDeprecated(): Boolean {
        val owner = p().s()
        if (owner != null) {
            if (h_2.b(owner) && h_2.f(owner)) {
                if (d_2.g(owner as DownloadFileInsertAdapter) != ControlsLogger.h) return true
            }
            if (h_2.h(this)) return true
        }

        // Reached only when no check above returned true. A null owner or one that is not a Branch
        // gives false and ends the recursion; otherwise the answer comes from repeating both
        // checks on the node AppHelpers.P returns.
        val owner2 = p().s() as? Branch
        return owner2 != null && AppHelpers.P(owner2).isNestedInDeprecated()
    }
}
