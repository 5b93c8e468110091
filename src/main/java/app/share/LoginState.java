package app.share;

import app.settings.BooleanCallback;

/**
 * The outcome of a WeChat bind: true once the account is bound, false when the bind fails or is
 * dropped. A page that starts a bind hears the next outcome once.
 */
public class LoginState {

    private static final LoginState INSTANCE = new LoginState();

    private BooleanCallback listener;

    public static LoginState getInstance() {
        return INSTANCE;
    }

    public void setListener(BooleanCallback listener) {
        this.listener = listener;
    }

    public void setLoggedIn(boolean value) {
        BooleanCallback current = listener;
        listener = null;
        if (current != null) {
            current.onResult(value);
        }
    }
}
