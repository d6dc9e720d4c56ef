/*
 * Data-free LoginError marker for the initial login state, shared through INSTANCE.
 */
package login.support;

/**
 * Initial login state.
 */
public final class LoginInitial extends LoginError {

    /**
     * Singleton instance.
     */
    public static final LoginInitial INSTANCE = new LoginInitial();

    public LoginInitial() {
        super(null);
    }

}
