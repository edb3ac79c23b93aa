/*
 * An empty interface; ObserverHub keeps a list of these under its lock.
 */
package unnamed;

public interface ObserverEntry {
}
