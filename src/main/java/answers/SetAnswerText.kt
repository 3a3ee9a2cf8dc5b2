/*
 * An event carrying new title text; empty text also marks the title as selected.
 */
package answers

class SetAnswerText(val text: String) : AnswerEvent()
