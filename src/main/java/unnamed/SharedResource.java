/*
 * An empty interface with no members; it adds a type and nothing else.
 */
package unnamed;

public interface SharedResource {
}
