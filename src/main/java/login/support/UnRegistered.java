/*
 * LoginError value holding the verify token for a user who has not registered yet. Equality,
 * hashing and the text form depend only on that token.
 */
package login.support;

import runtime.Logger;

/**
 * State for a user who is not registered yet, carrying a verify token.
 */
public final class UnRegistered extends LoginError {

    public final String verifyToken;

    public UnRegistered(String verifyToken) {
        super(null);
        this.verifyToken = verifyToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UnRegistered)) {
            return false;
        }
        UnRegistered other = (UnRegistered) o;
        if (!Logger.areEqual(verifyToken, other.verifyToken)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String verifyToken = this.verifyToken;
        // A null token hashes to 0. Otherwise String's content hash is used, so equal token
        // strings give equal hashes.
        return verifyToken == null ? 0 : verifyToken.hashCode();
    }

    @Override
    public String toString() {
        // Renders as UnRegistered(verifyToken=...) with the token text, or null when it is absent.
        return new StringBuilder("UnRegistered(verifyToken=").append(verifyToken).append(')').toString();
    }
}
