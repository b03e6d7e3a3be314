/*
 * Anything that can report snapshot info together with an availability state.
 */
package app.sync;

public interface SnapshotSource {
	SnapshotInfo getInfo();
	
	Availability getState();
}
