/*
 * Bundles six composable bodies behind one function c, with type choosing the body. The bodies are
 * a download icon button, a drawing Modifier, a post image, a drop-down arrow row, a k0 element in
 * a box and an uppercased login label. In every branch p1 is the composer and p2 the changed bits,
 * while p0 and captured are cast to that branch's own types. Remembered values reuse the slot read
 * by M() unless an input compared as changed or the read equals the empty marker; then a new value
 * is built and passed to j0.
 */
package app.videoview

import app.components.ActionIcons
import app.country.LoginPhoneActions
import app.feed2.ImagesToView
import app.media.PreviewImage
import app.post2.PostUiState
import app.theme.AppTheme
import app.theme.BaseColors
import app.viewer.ImageViewer
import java.util.Locale
import to.telnetor.android.R
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel

/**
 * Composable content lambdas sharing one class: [type] selects the content,
 * [captured] and [flag] are the values the content captured.
 */
class ContentLambda : xa.l_2 {
    /**
     * Values 0 to 4 each have their own branch in c; every other value, negative ones included,
     * falls to the login label branch.
     */
    @JvmField val type: Int
    /**
     * Its runtime type must match the chosen branch, for example a FallbackPreviewController for
     * type 0 or a LoginPhoneViewModel for the last branch, otherwise the cast in c throws
     * ClassCastException.
     */
    @JvmField val captured: Any?
    @JvmField val flag: Boolean

    constructor(captured: Any?, flag: Boolean, type: Int) {
        this.type = type
        this.captured = captured
        this.flag = flag
    }

    /**
     * Stores the same three fields as the first constructor; only the order of flag and captured
     * in the signature differs.
     */
    constructor(flag: Boolean, captured: Any?, type: Int) {
        this.type = type
        this.flag = flag
        this.captured = captured
    }

    /**
     * Returns Unit from every branch except type 1, which returns a Modifier; p2 must be a Number
     * even where its value is dropped.
     */
    override fun c(p0: Any?, p1: Any?, p2: Any?): Any? {
        val companion = y0.p_2.a
        val empty = m0.m_2.a
        return when (type) {
            0 -> {
                val scope = p0 as A.I_2
                val composer = p1 as androidx.compose.runtime.Composer
                (p2 as Number).toInt()
                val painter = X3.g_2.g1(R.drawable.ic_download, 0, composer)
                val tint = BaseColors.content
                val composerImpl = composer as m0.s_2
                composerImpl.Y(-1633490746)
                val controller = captured as FallbackPreviewController
                // The PreviewToggleAction(controller, flag, 1) handler is rebuilt only when
                // f(controller) or g(flag) returns true, so toggling flag yields a new handler on
                // recomposition.
                val invalid = composerImpl.f(controller) or composerImpl.g(flag)
                var onClick = composerImpl.M()
                if (invalid || onClick === empty) {
                    onClick = PreviewToggleAction(controller, flag, 1)
                    composerImpl.j0(onClick)
                }
                composerImpl.q(false)
                ActionIcons.button(onClick as Function0<*>, null, painter, tint, composerImpl, 3072, 2)
                Unit
            }
            1 -> {
                val modifier = p0 as androidx.compose.ui.Modifier
                val composer = p1 as androidx.compose.runtime.Composer
                (p2 as Number).toInt()
                val composerImpl = composer as m0.s_2
                composerImpl.Y(-196777734)
                val handleColor = (composerImpl.j(d0.j0_2.a) as d0.i0_2).a
                val colorChanged = composerImpl.e(handleColor)
                val visible = captured as Function0<*>
                // Three inputs feed invalid: the color read from the d0.j0_2.a local, the visible
                // callback and flag; any one of them returning true rebuilds the d0.g_2 draw
                // callback.
                val invalid = colorChanged or composerImpl.f(visible) or composerImpl.g(flag)
                var draw = composerImpl.M()
                if (invalid || draw === empty) {
                    draw = d0.g_2(handleColor, visible, flag)
                    composerImpl.j0(draw)
                }
                val result = androidx.compose.ui.draw.a_2.b(modifier, draw as Function1<*, *>)
                composerImpl.q(false)
                result
            }
            2 -> {
                val scope = p0 as androidx.compose.foundation.layout.c_2
                val composer = p1 as androidx.compose.runtime.Composer
                var changed = (p2 as Number).toInt()
                val state = captured as PostUiState
                val unit = state.unit
                val composerImpl = composer as m0.s_2
                // When the low two bits of changed are clear, scope is compared and 4 or 2 is ORed
                // in, so the skip check below has an answer for p0.
                if ((changed and 6) == 0) {
                    changed = changed or if (composerImpl.f(scope)) 4 else 2
                }
                // Skipping happens only when changed masked with 0x13 equals 18 and B() is true;
                // then S() runs and nothing else is emitted.
                if ((changed and 0x13) == 18 && composerImpl.B()) {
                    composerImpl.S()
                } else if (flag) {
                    composerImpl.Y(1416706692)
                    // The viewer gets a one-item list built from unit.url, or an empty string when
                    // url is null, starting at index 0.
                    ImageViewer.show(
                        ImagesToView(kotlin.collections.z_2.c(unit.url ?: ""), 0),
                        androidx.compose.foundation.layout.d_2.c,
                        composerImpl,
                        48
                    )
                    composerImpl.q(false)
                } else {
                    composerImpl.Y(1416972424)
                    // previewUrl stays null when media is null or its preview is null; a preview
                    // of another type than PreviewImage makes the cast throw.
                    var previewUrl: String? = null
                    val media = state.media
                    if (media != null) {
                        val preview = media.preview as PreviewImage?
                        if (preview != null) {
                            previewUrl = preview.url
                        }
                    }
                    G4.O_2.r(
                        scope,
                        previewUrl,
                        k6.a_2.V(scope.c(), composerImpl),
                        k6.a_2.V(scope.b(), composerImpl),
                        unit.id,
                        null,
                        null,
                        null,
                        composerImpl,
                        changed and 0xe,
                        112
                    )
                    composerImpl.q(false)
                }
                Unit
            }
            3 -> {
                val row = p0 as J.o0_2
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = (p2 as Number).toInt()
                // Rendering is off only when changed masked with 0x11 is exactly 16; for example
                // changed 17 renders, while changed 16 passes false to P.
                val shouldRender = (changed and 0x11) != 16
                val composerImpl = composer as m0.s_2
                if (composerImpl.P(changed and 1, shouldRender)) {
                    (captured as u0.b).invoke(composerImpl, 0)
                    J.c_2.d(composerImpl, androidx.compose.foundation.layout.d_2.l(companion, app.core.C_2.d))
                    // The drop-down arrow vector is built once and cached.
                    var icon = j0.k0_2.f
                    // The cache is the static field j0.k0_2.f, so once it is set, later passes
                    // skip the builder entirely.
                    if (icon == null) {
                        val builder = L0.e_2("Filled.ArrowDropDown", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
                        val fill = F0.Q_2(F0.u_2.b)
                        val nodes = ArrayList<Any>(32)
                        // The path starts at (7,10), moves 5 right and 5 down to (12,15), then 5
                        // right and 5 up to (17,10) and closes, a downward triangle in the 24 by
                        // 24 viewport.
                        nodes.add(L0.n(7.0f, 10.0f))
                        nodes.add(L0.u_2(5.0f, 5.0f))
                        nodes.add(L0.u_2(5.0f, -5.0f))
                        nodes.add(L0.j_2.c)
                        L0.e_2.a(builder, nodes, fill)
                        icon = builder.b()
                        j0.k0_2.f = icon
                    }
                    val description: String
                    if (flag) {
                        composerImpl.Y(1509384391)
                        description = j0.k0_2.l(composerImpl, 2131952168)
                        composerImpl.q(false)
                    } else {
                        composerImpl.Y(1509478662)
                        description = j0.k0_2.l(composerImpl, 2131952172)
                        composerImpl.q(false)
                    }
                    app.core.N1_2.b(icon, description, G4.O_2.q0(companion, if (flag) 180.0f else 0.0f), 0L, composerImpl, 0, 8)
                } else {
                    composerImpl.S()
                }
                Unit
            }
            4 -> {
                val box = p0 as J.q_2
                val composer = p1 as androidx.compose.runtime.Composer
                var changed = (p2 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as m0.s_2).f(box)) 4 else 2
                }
                // shouldRender is false only when changed masked with 0x13 equals 18, after box
                // has been compared in case the caller left the low two bits clear.
                val shouldRender = (changed and 0x13) != 18
                val composerImpl = composer as m0.s_2
                if (composerImpl.P(changed and 1, shouldRender)) {
                    val defaults = k0.g_2.a
                    val aligned = box.a(companion, y0.c_2.b)
                    defaults.a(captured as k0.q_2, flag, aligned, 0L, 0L, 0.0f, composerImpl, 1572864)
                } else {
                    composerImpl.S()
                }
                Unit
            }
            else -> {
                val scope = p0 as A.I_2
                val composer = p1 as androidx.compose.runtime.Composer
                (p2 as Number).toInt()
                val model = captured as LoginPhoneViewModel
                // Uppercasing with Locale.ROOT keeps the label the same under every device locale,
                // so a Turkish locale, for instance, does not turn i into a dotted capital.
                val label = Y5.h_2.L0(composer, 2131952112).uppercase(Locale.ROOT)
                val composerImpl = composer as m0.s_2
                composerImpl.Y(1944562487)
                val modifier: androidx.compose.ui.Modifier
                // Only when flag is true is a handler attached: LoginPhoneActions(model, 4) is
                // remembered, rebuilt when h(model) returns true, and passed to foundation.a_2.f
                // over the padded modifier.
                if (flag) {
                    val padded = androidx.compose.foundation.layout.a_2.p(companion, 4.0f, 0.0f, 14.0f, 0.0f, 10)
                    composerImpl.Y(5004770)
                    val modelChanged = composerImpl.h(model)
                    var onClick = composerImpl.M()
                    if (modelChanged || onClick === empty) {
                        onClick = LoginPhoneActions(model, 4)
                        composerImpl.j0(onClick)
                    }
                    composerImpl.q(false)
                    modifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.a_2.f(padded, false, null, null, onClick as Function0<*>, 15),
                        2.0f,
                        0.0f,
                        2
                    )
                } else {
                    modifier = androidx.compose.foundation.layout.a_2.n(companion, 16.0f, 0.0f, 2)
                }
                composerImpl.q(false)
                val color = AppTheme.textColors.primary
                val typography = AppTheme.typography
                i0.h5_2.b(
                    label, modifier, color, 0L, 0L, null, null, 0L, 0, false, 0, 0,
                    typography.button, composerImpl, 0, 0, 131064
                )
                Unit
            }
        }
    }
}
