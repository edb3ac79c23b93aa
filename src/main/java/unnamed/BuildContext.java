/*
 * An empty interface; NodeKey.create takes one as its first argument.
 */
package unnamed;

public interface BuildContext {
}
