package login.support;

/**
 * Failures arrive as LoginError subclasses; a completed login has its own callback.
 */
public interface AuthStateHandler {
    void onStateChanged(LoginError state);

    void onLoginSucceeded();
}
