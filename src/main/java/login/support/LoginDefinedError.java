package login.support;

import runtime.Logger;

/**
 * Error state with an error code from the login flow.
 */
public final class LoginDefinedError extends LoginError {

    public final Integer errorCode;
    public final String  errorMsg;

    /**
     * Both errorCode and errorMsg reach the state.
     */
    public LoginDefinedError(Integer errorCode, String errorMsg, int mask) {
        super(null);
        this.errorCode = errorCode;
        // errorMsg is stored as given
        this.errorMsg = errorMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoginDefinedError)) {
            return false;
        }
        LoginDefinedError other = (LoginDefinedError) o;
        // Both code and message must match.
        if (!Logger.areEqual(errorCode, other.errorCode)) {
            return false;
        }
        if (!Logger.areEqual(errorMsg, other.errorMsg)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer errorCode = this.errorCode;
        // errorCode 7 gives 7 * 31 + 0 = 217, because a null errorMsg adds 0. A null code counts
        // as 0.
        int result = (errorCode == null ? 0 : errorCode.hashCode()) * 31;
        String errorMsg = this.errorMsg;
        return result + (errorMsg != null ? errorMsg.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("LoginDefinedError(errorCode=").append(errorCode).append(", errorMsg=").append(errorMsg).append(')').toString();
    }
}
