/*
 * The list is a plain ArrayList, so every read or change must hold lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The observers registered with it; lock guards observers.
 */
public final class ObserverHub {
    public final Object lock = new Object();
    public final List<ObserverEntry> observers = new ArrayList<>();
}
