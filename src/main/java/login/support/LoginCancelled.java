package login.support;

/**
 * State for a cancelled login.
 */
public final class LoginCancelled extends LoginError {

    /**
     * Singleton instance.
     */
    public static final LoginCancelled INSTANCE = new LoginCancelled();

    public LoginCancelled() {
        super(null);
    }
}
