/*
 * Empty abstract base type that declares no fields or methods.
 */
package app.login;

public abstract class LoginModel {
}
