/*
 * Holds three ComposableLambdaImpl values. Each is created once, when the object initializes, by
 * passing one screen lambda object, false and a fixed integer to c. The three integers all differ.
 */
package to.telnetor.android.navigation

import androidx.compose.runtime.internal.ComposableLambdaImpl

object ComposableSingletons {
    val notificationsScreenContent: ComposableLambdaImpl = androidx.compose.runtime.internal.a_2.c(NotificationsComposableLambda, false, -421160220)
    val audioScreenContent: ComposableLambdaImpl = androidx.compose.runtime.internal.a_2.c(AudioComposableLambda, false, -924340198)
    val audioLoadedScreenContent: ComposableLambdaImpl = androidx.compose.runtime.internal.a_2.c(AudioLoadedComposableLambda, false, 786938169)
}
