/*
 * An event that replaces the text of the option at index; an index outside the list is ignored.
 */
package answers

data class ChangeAnswer(val index: Int, val value: String) : AnswerEvent()
