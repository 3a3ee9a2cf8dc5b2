/*
 * Immutable result of sending a message that carries one retry flag; equality, hash code and
 * string form all depend only on that flag.
 */
package app.chat.message;

public final class SendMessageResult {
	
	public final boolean retry;
	
	public SendMessageResult(boolean retry) {
		this.retry = retry;
	}
	
	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof SendMessageResult)) return false;
		
		SendMessageResult other = (SendMessageResult) o;
		return this.retry == other.retry;
	}
	
	@Override
	public final int hashCode() {
		// Two results with the same flag get the same hash, which keeps hashing consistent with
		// equals.
		return Boolean.hashCode(this.retry);
	}
	
	@Override
	public final String toString() {
		return "SendMessageResult(retry=" + this.retry + ")";
	}
}
