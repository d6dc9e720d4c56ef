package login.support;

/**
 * Initial state of the signup flow.
 */
public final class SignUpIdle extends LoginError {

    /**
     * Singleton instance.
     */
    public static final SignUpIdle INSTANCE = new SignUpIdle();

    /**
     * The constructor is public, so instances other than INSTANCE can exist.
     */
    public SignUpIdle() {
        super(null);
    }
}
