/*
 * Builds dirty from changed and from comparing each argument, then either skips the body or lays
 * out DownloadBarContent under the iconTint local. In both cases DownloadBarRestarter is
 * registered with the same arguments so the call can be rerun.
 */
package app.videoview

import app.components.ComponentLocals
import app.download.DownloadBarContent
import app.theme.BaseColors
import app.theme.ThemeColors
import to.telnetor.android.data.db.entities.PostUnit

const val defaultIndex = 0

@JvmField
val downloadBarConstraints: Long = v1.d_2.b(0, 0, 0, 0, 15)

/**
 * Top-level values are computed once when this file's class initializes, reading
 * ThemeColors.palette.background only at that moment.
 */
@JvmField
val downloadBarBackground: Long = F0.u_2.b(0.95f, ThemeColors.palette.background)

@JvmField
val downloadBarDimColor: Long = F0.u_2.b(0.1f, BaseColors.content)

/**
 * Box that provides [tint] to the download bar content.
 */
fun DownloadBar(
    unit: PostUnit,
    downloadUrls: Tb.g_2,
    downloadPopupVisible: androidx.compose.runtime.MutableState,
    themeState: VideoContext?,
    hostScreen: PipCallback,
    tint: F0.u_2?,
    modifier: androidx.compose.ui.Modifier?,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as m0.s_2
    composerImpl.a0(1879718955)
    // Each input adds one of two bits: unit gives 4 or 2, downloadUrls 32 or 16, themeState 2048
    // or 1024, the higher one when its comparison returns true.
    var dirty = (if (composerImpl.h(unit)) 4 else 2) or changed or
        (if (composerImpl.f(downloadUrls)) 32 else 16) or
        (if (composerImpl.f(themeState)) 2048 else 1024)
    if ((changed and 0x6000) == 0) {
        dirty = dirty or if (composerImpl.f(hostScreen)) 16384 else 8192
    }
    val tintDefault = defaults and 0x20
    var currentTint: F0.u_2?
    if (tintDefault != 0) {
        dirty = dirty or 0x30000
        currentTint = tint
    } else if ((0x30000 and changed) == 0) {
        currentTint = tint
        dirty = dirty or if (composerImpl.f(tint)) 131072 else 65536
    } else {
        currentTint = tint
    }
    val restartModifier: androidx.compose.ui.Modifier?
    if (((dirty or 0x180000) and 0x92493) == 599186 && composerImpl.B()) {
        composerImpl.S()
        restartModifier = modifier
    } else {
        if (tintDefault != 0) {
            currentTint = null
        }
        val measurePolicy = J.n.d(y0.c_2.a, false)
        val hashCode = java.lang.Long.hashCode(composerImpl.T)
        val locals = composerImpl.l()
        val companion = y0.p_2.a
        val materialized = y0.a_2.c(composerImpl, companion)
        val constructor = X0.j_2.b
        composerImpl.c0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.m0()
        }
        m0.b.A(measurePolicy, X0.j_2.g, composerImpl)
        m0.b.A(locals, X0.j_2.f, composerImpl)
        val setHash = X0.j_2.j
        if (composerImpl.S || composerImpl.M() != hashCode) {
            A.a_2.v(hashCode, composerImpl, hashCode, setHash)
        }
        m0.b.A(materialized, X0.j_2.d, composerImpl)
        m0.b.a(
            ComponentLocals.iconTint.a(currentTint),
            u0.c_2.e(
                -762635483,
                DownloadBarContent(unit, downloadPopupVisible, downloadUrls, hostScreen, themeState),
                composerImpl
            ),
            composerImpl,
            56
        )
        composerImpl.q(true)
        restartModifier = companion
    }
    val scope = composerImpl.s()
    if (scope != null) {
        scope.d = DownloadBarRestarter(
            unit, downloadUrls, downloadPopupVisible, themeState, hostScreen,
            currentTint, restartModifier, changed, defaults
        )
    }
}
