/*
 * LoginError value carrying a nullable error code from the sign-up flow. Equality, hash and text
 * form all derive from that one code.
 */
package login.support;

import runtime.Logger;

/**
 * Error state with an error code from the signup flow.
 */
public final class SignUpDefinedError extends LoginError {

    public final Integer errorCode;

    public SignUpDefinedError(Integer errorCode) {
        super(null);
        this.errorCode = errorCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SignUpDefinedError)) {
            return false;
        }
        SignUpDefinedError other = (SignUpDefinedError) o;
        if (!Logger.areEqual(errorCode, other.errorCode)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer errorCode = this.errorCode;
        // A null code hashes to 0. Otherwise Integer's hash equals the value itself, so code 401
        // gives 401.
        return errorCode == null ? 0 : errorCode.hashCode();
    }

    @Override
    public String toString() {
        // Produces text such as SignUpDefinedError(errorCode=401), or errorCode=null when no code
        // is set.
        return new StringBuilder("SignUpDefinedError(errorCode=").append(errorCode).append(')').toString();
    }
}
