/*
 * Keeps shared AnimatedContent lambdas for the audio player: one shows a title string in player
 * title typography, the other a channel string in subtitle typography. Each receives its string as
 * the AnimatedContent value and forwards that value's change bits to Text. The init block also
 * builds a lambda calling drawToolbar with a fixed name and one calling drawAudioPlayerScreen, but
 * stores neither.
 */
package to.telnetor.android.ui.audio_player

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.ui.root.viewmodels.AudioPlayerViewModel

internal object ComposableSingletons {
    object AudioPlayerScreenKt {
        @JvmField
        val titleLambda = androidx.compose.runtime.internal.a_2.c({
            // changed shr 3 and 14 moves the bits under mask 112 into mask 14, so changed 48
            // becomes 6.
            _: AnimatedContentScope, title: String, composer: Composer, changed: Int ->
            TextKt.Text(
                title,
                SizeKt.i(androidx.compose.foundation.e_2.a()),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                AppTypography.playerTitle,
                composer,
                changed shr 3 and 14,
                1575936,
                57340,
            )
        }, false, -436498637)

        @JvmField
        val subtitleLambda = androidx.compose.runtime.internal.a_2.c({
            _: AnimatedContentScope, channel: String, composer: Composer, changed: Int ->
                TextKt.Text(
                    channel,
                    null,
                    0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                    AppTypography.playerSubtitle,
                    composer,
                    changed shr 3 and 14,
                    1575984,
                    55294
                )
        }, false, -933258334)


        // Preview content: created once but not kept
        init {
            androidx.compose.runtime.internal.a_2.c({ composer: Composer, i: Int ->
                if ((i and 11) == 2 && composer.t())
                    composer.w()
                else {
                    drawToolbar(
                        "Иван Петров",
                        null,
                        composer,
                        6, 2
                    )
                }
            }, false, -608150621)

            androidx.compose.runtime.internal.a_2.c({ composer: Composer, i: Int ->
                if ((i and 11) == 2 && composer.t()) {
                    composer.w()
                } else {
                    // A new AudioPlayerViewModel is built on every run of this lambda.
                    drawAudioPlayerScreen(AudioPlayerViewModel(), null, null, composer, 8, 6)
                }
            }, false, 719860129)
        }
    }
}
