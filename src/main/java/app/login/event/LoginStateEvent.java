/*
 * An empty serializable marker event with no login data.
 */
package app.login.event;

import java.io.Serializable;

public class LoginStateEvent implements Serializable {

    public LoginStateEvent() {
    }
}
