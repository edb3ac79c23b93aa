/*
 * Declares no methods, so implementers take on no contract from it.
 */
package unnamed;

public interface RecordStore {
}
