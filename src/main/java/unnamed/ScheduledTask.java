/*
 * A Runnable with no methods of its own, so run is its whole contract.
 */
package unnamed;

public interface ScheduledTask extends Runnable {
}
