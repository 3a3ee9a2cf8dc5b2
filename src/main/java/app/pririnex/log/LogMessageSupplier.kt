package app.pririnex.log

import app.download.AppHelpers
import kotlin.jvm.internal.Lambda
import links.PostStatement

/**
 * Builds a send-status message for [Message] chosen by [size];
 * any other value wraps [Message] as a URI pattern.
 */
class LogMessageSupplier(@JvmField val Message: String, @JvmField val size: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Sizes 2 and 3 give the same text. Sizes 4–6 return Message unchanged.
        return  when (this.size ) {
            0 -> AppHelpers.concatStrings("Sending ", Message);
            1 -> AppHelpers.concatStrings("Sending success ", Message);
            2 -> AppHelpers.concatStrings("Sending failed ", Message);
            3 -> AppHelpers.concatStrings("Sending failed ", Message);
            4 -> Message;
            5 -> Message;
            6 -> Message;
            else -> PostStatement(Message);

        }
    }
}
