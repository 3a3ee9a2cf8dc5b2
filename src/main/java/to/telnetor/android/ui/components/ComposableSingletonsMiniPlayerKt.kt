package to.telnetor.android.ui.components

import androidx.compose.animation.c_2
import androidx.compose.foundation.e_2
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.style.TextOverflow
import to.telnetor.android.theme.AppTypography

// Shared composable lambdas for the mini player.
object ComposableSingletonsMiniPlayerKt {
   // Animated title line.
   @JvmField
   val `lambda-1` = composableLambdaInstance(-795688615, false, @Composable { _: c_2, title: String ->
      Text(
         title,
         modifier = e_2.a(),
         overflow = TextOverflow.Ellipsis,
         maxLines = 1,
         style = AppTypography.title
      )
   })

   // Secondary text line.
   @JvmField
   val `lambda-2` = composableLambdaInstance(-1219268726, false, @Composable { text: String ->
      Text(
         text,
         modifier = e_2.a(),
         overflow = TextOverflow.Ellipsis,
         maxLines = 1,
         style = AppTypography.text
      )
   })
}
