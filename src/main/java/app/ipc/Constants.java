/*
 * Holds a level constant and a private pair array built from it.
 */
package app.ipc;

public final class Constants {

	public static final int LEVEL = 2;
	private static final int[] PAIRS = {1, LEVEL};
}
