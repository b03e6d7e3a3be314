/*
 * Immutable record of one reading: when it was taken, its origin, its info, its availability, and
 * a minimum and maximum value. It serves SnapshotSource through getInfo and getState.
 */
package app.sync;

public class Snapshot implements SnapshotSource {
	public final SnapshotOrigin source;
	
	public final long timestamp;
	public final SnapshotInfo info;
	public final Availability state;
	
	public final int minValue;
	public final int maxValue;

	public Snapshot(long timestamp, SnapshotOrigin source, SnapshotInfo info, Availability state,
			int minValue, int maxValue) {
		this.timestamp = timestamp;
		this.source = source;
		this.info = info;
		this.state = state;
		
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
	
	@Override
	public SnapshotInfo getInfo() {
		return info;
	}

	@Override
	public Availability getState() {
		return state;
	}
	
	public SnapshotOrigin getSource() {
		return source;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	/**
	 * Strict comparison: for a snapshot taken at 100, isBefore(100) is false and isBefore(101) is
	 * true.
	 */
	public boolean isBefore(long timestamp) {
		return this.timestamp < timestamp;
	}
}
