package billing;

/**
 * Whom a licence is bound to: the install (anonymous) or a signed-in user, who needs a token.
 */
public enum UserType {
    ANONYMOUS, LOGIN
}
