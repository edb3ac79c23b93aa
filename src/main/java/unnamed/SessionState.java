/*
 * Mutable holder for a session handle and a ready flag starting null.
 */
package unnamed;

public final class SessionState {
    public SessionHandle session;
    public Boolean ready;
}
