/*
 * create receives the build context plus two untyped arguments and returns a BuiltNode.
 */
package unnamed;

/**
 * Handed in by the caller: builds the node it is the key of.
 */
public interface NodeKey {
    BuiltNode create(BuildContext context, Object first, Object second);
}
