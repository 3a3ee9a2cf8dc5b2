package to.telnetor.android.ui.components.feed

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Holds a single shared instance, created once and reused by every caller.
 */
internal object ComposableSingletons {
	public object FeedPostKt {
		// Cached composable that renders the animated counter value
		val `lambda-1`: ComposableLambdaImpl = androidx.compose.runtime.internal.a_2.c(FeedPostLambda, false, -2012314494)
	}
}
