/*
 * Returns the Kotlin runtime version, or null when Kotlin classes are absent.
 */
package n7;

public final class e_2 {
	public static String a() {
		try {
			return kotlin.KotlinVersion.CURRENT.toString();
		} catch (NoClassDefFoundError ignore) {
		}
		return null;
	}
}
