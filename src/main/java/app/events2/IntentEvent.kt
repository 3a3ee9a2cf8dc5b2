package app.events2

import android.content.Intent

/**
 * An intent MainActivity received; RootViewModel hands it to handleIntentAction. Equality falls
 * back to Intent's own equals.
 */
data class IntentEvent(val intent: Intent) : RootEvent()
