/*
 * The public list starts empty; callers add and remove the handles themselves.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners it has handed out until each is disposed of.
 */
public final class DisposableOwner {
    public final List<Listener> handles = new ArrayList<>();
}
