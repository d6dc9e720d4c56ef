/*
 * A shared singleton LoginError, built by passing null to its superclass.
 */
package login.support;

public final class NullState extends LoginError {
    public static final NullState INSTANCE = new NullState();

    public NullState() {
        super(null);
    }
}
