/*
 * Holds the refresh, error-refresh and arrow-down lambdas as ComposableLambdaImpl values; each a.c
 * call pairs one lambda object with its own fixed integer.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.a

object PostCommentsListComposables {
  val RefreshButtonContent: ComposableLambdaImpl = a.c(RefreshButtonLambda, false, -114268332)
  val ErrorRefreshContent: ComposableLambdaImpl = a.c(ErrorRefreshLambda, false, -782505199)
  val ArrowDownIcon: ComposableLambdaImpl = a.c(ArrowDownLambda, false, -566824254)
}
