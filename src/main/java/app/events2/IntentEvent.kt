package app.events2

import android.content.Intent

/**
 * The intent is private. Equality falls back to Intent's own equals.
 */
data class IntentEvent(private val intent: Intent) : RootEvent()
