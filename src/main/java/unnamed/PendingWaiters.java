/*
 * Waiters are untyped Objects; hold lock around every read or change of waiters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Waiters not yet completed; lock guards waiters.
 */
public final class PendingWaiters {
    public final Object lock = new Object();
    public final List<Object> waiters = new ArrayList<>();
}
