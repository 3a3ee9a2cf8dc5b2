/*
 * Holds the sized close, close and attach icon lambdas as ComposableLambdaImpl values, each made
 * once when the object is first used.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.a

object PostCommentInputComposables {
  val CloseIconSized: ComposableLambdaImpl = a.c(CloseIconSizedLambda, false, -1850709465)
  val CloseIcon: ComposableLambdaImpl = a.c(CloseIconLambda, false, 1140145558)
  val AttachIcon: ComposableLambdaImpl = a.c(AttachIconLambda, false, -1912616200)
}
