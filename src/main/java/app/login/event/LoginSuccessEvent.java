package app.login.event;

/**
 * Posted once a login has stored its user; the login screens close on it.
 */
public class LoginSuccessEvent {
}
