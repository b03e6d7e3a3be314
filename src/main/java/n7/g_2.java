/*
 * Passes an f_2 built from name and version, along with f_2.class, to u5.d_2.g.
 */
package n7;

public class g_2 {
    public static u5.d_2<?> a(final String name, String version) {
        return u5.d_2.g(f_2.a(name,version), f_2.class);
    }
}
