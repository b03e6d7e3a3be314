/*
 * Builds a space-separated string of library entries once at construction; a appends the entries
 * from d_2 on each call.
 */
package n7;

import java.util.Iterator;
import java.util.Set;

import u5.n_2;

public class c_2 implements h_2 {

    private final String a;
    private final d_2 b;

    c_2(final Set<f_2> libraries,
            final d_2 extraInfo) {
        a = d(libraries);
        this.b = extraInfo;
    }

    public static u5.d_2<h_2> b() {
        return u5.d_2.a(h_2.class)
                .b(n_2.h(f_2.class))
                .f(b_2.b())
                .d();
    }

    /**
     * Writes each entry as b() and c() joined by '/', with spaces only between entries; two
     * entries give "x/1 y/2", and an empty set gives "".
     */
    private static String d(final Set<f_2> libraries) {
        final StringBuilder result = new StringBuilder();
        final Iterator<f_2> it = libraries.iterator();
        while (it.hasNext()) {
            final f_2 library = it.next();
            result.append(library.b()).append('/').append(library.c());
            if (it.hasNext()) {
                result.append(' ');
            }
        }
        return result.toString();
    }

    @Override
    public String a() {
        if (b.b().isEmpty()) {
            return a;
        }
        return a + " " + d(b.b());
    }
}
