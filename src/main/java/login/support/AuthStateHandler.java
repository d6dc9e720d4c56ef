package login.support;

/**
 * States arrive as LoginError subclasses. Cancellation has its own callback.
 */
public interface AuthStateHandler {
    void onStateChanged(LoginError state);

    void onCancel();
}
