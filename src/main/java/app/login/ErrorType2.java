/*
 * Abstract PopupAction subtype with no members, extended by DefaultErrorType.
 */
package app.login;

import app.blog.viewstate.PopupAction;

public abstract class ErrorType2 extends PopupAction {
}
