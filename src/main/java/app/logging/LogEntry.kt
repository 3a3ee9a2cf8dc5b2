/*
 * One buffered log line, holding its text and a timestamp relative to the buffer's start.
 */
package app.logging

class LogEntry(messageString: String, val timestamp: Long) {

    val message: String = messageString
}
