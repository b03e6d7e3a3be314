/*
 * Immutable value that holds only whether something is enabled.
 */
package app.sync;

public class Availability {
	public final boolean enabled;

	public Availability(boolean enabled) {
		this.enabled = enabled;
	}
	
}
