/*
 * One untyped get; the caller must cast the returned Object itself.
 */
package unnamed;

/**
 * Handed in by the caller: gives an instance when asked.
 */
public interface InstanceProvider {
    Object get();
}
