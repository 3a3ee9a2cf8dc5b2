/*
 * Immutable holder that carries a user composite entity, a Blog and a Chat together as one value;
 * it only stores them.
 */
package app.chat.message;

import app.cache.entities.Blog;
import app.cache.entities.Chat;

import app.video.UserCompositeEntity;

public final class MessageBundle {
	
	public final UserCompositeEntity transport;
	public final Blog                 serializer;
	public final Chat                 callbacks;
	
	public MessageBundle(UserCompositeEntity transport, Blog serializer, Chat callbacks) {
		this.transport = transport;
		this.serializer = serializer;
		this.callbacks = callbacks;
	}
}
