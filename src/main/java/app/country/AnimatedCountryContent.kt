/*
 * Draws a full-width row for the country selector inside animated content. The login state and two
 * flags from the triple decide whether it shows a label or a progress indicator, each padded by
 * spacers and followed by a thin vertical divider. The row is clickable only in one narrow case.
 */
package app.country

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.res.attrs.StringResources
import app.login.LoginState
import app.ui.compose2.ComposableContent

/**
 * The first constructor flag only gates clickability, and onClick runs when the enabled row is
 * tapped.
 */
internal class AnimatedCountryContent(private val EnumSetModifiers: Boolean, private val onClick: ()->Unit): ComposableContent {
    @Composable
    override fun invoke(AnimatedContentScope: AnimatedContentScope, Triple: Triple<LoginState, Boolean, Boolean>, Composer: Composer, Int: Int) {
        val loginState = Triple.first
        val visible = Triple.second
        val canEdit = Triple.third
        // These three steps fold into one condition: the row is clickable only when the flag,
        // visibility, a Named login state and canEdit are all true.
        val clickable = if (EnumSetModifiers) visible else false
        val clickable2 = if (!clickable) false else loginState is LoginState.Named
        val clickable3 = if (!clickable2) false else canEdit
        Row(modifier = Modifier.fillMaxWidth().clickable(enabled = clickable3, onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
            // Yields true whenever it drew a label or spinner, which decides whether the divider
            // follows; when visible is false nothing is drawn.
            val needSpinner = run {
                if (!visible) return@run false
                var skipSpacer = !canEdit
                if (canEdit) {
                    when (loginState) {
                        LoginState.Empty -> skipSpacer = true
                        is LoginState.Named -> {
                            Spacer(Modifier.width(16.dp))
                            StringResources.LabelText(loginState.label)
                            Spacer(Modifier.width(8.dp))
                            return@run true
                        }
                    }
                }
                // The spinner appears when editing is off, whatever the login state, or when
                // editing is on and the state is Empty; any other state with editing on draws
                // nothing and yields false.
                if (skipSpacer) {
                    Spacer(Modifier.width(16.dp))
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                    Spacer(Modifier.width(16.dp))
                    return@run true
                }
                return@run false
            }

            if (needSpinner) {
                VerticalDivider(modifier = Modifier.height(22.dp), thickness = 1.dp)
            }
        }
    }
}
