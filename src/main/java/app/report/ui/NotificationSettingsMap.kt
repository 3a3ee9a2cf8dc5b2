package app.report.ui

import model.BlogHolder
import to.telnetor.android.data.network.models.NotificationSwitchResponse
import util.addIf

// Moved out of SubscriptionUiKt (nothing calls it; its keys are another build's settings keys).
/**
 * SERVICE_NEWS takes its value from otherNews. The other keys mirror fields of the same name.
 */
fun NotificationSwitchResponse.toNotificationSettings(): Map<BlogHolder, Boolean> {
	return buildMap {
		addIf(this, BlogHolder.NEW_SUBSCRIBER, newSubscriber)
		addIf(this, BlogHolder.NEW_REPLY, newReply)
		addIf(this, BlogHolder.NEW_COMMENT, newComment)
		addIf(this, BlogHolder.NEW_MESSAGE, newMessage)
		addIf(this, BlogHolder.NEW_POST, newPost)
		addIf(this, BlogHolder.SERVICE_NEWS, otherNews)
		addIf(this, BlogHolder.NEW_STREAM, newStream)
	}
}
