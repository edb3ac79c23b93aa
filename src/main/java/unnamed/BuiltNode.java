/*
 * An empty interface; NodeKey.create returns one and requires nothing more of it.
 */
package unnamed;

public interface BuiltNode {
}
