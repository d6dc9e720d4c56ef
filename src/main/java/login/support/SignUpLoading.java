package login.support;

/**
 * Loading state of the signup flow.
 */
public final class SignUpLoading extends LoginError {

    /**
     * Singleton instance.
     */
    public static final SignUpLoading INSTANCE = new SignUpLoading();

    /**
     * The constructor is public, so instances other than INSTANCE can exist.
     */
    public SignUpLoading() {
        super(null);
    }
}
