package login.support;

/**
 * State after a successful verification.
 */
public final class Verified extends LoginError {

    /**
     * Singleton instance.
     */
    public static final Verified INSTANCE = new Verified();

    public Verified() {
        super(null);
    }

}
