/*
 * Declares eight operations on File arguments, one of which takes a source and a destination.
 * Constant a holds an instance of this package's a_2 typed as this interface, and constant b holds
 * an instance of the nested a_2 class, which has only constructors.
 */
package oc;

import java.io.File;

import rb.DefaultConstructorMarker;

import app.util.bytes.x_2;
import app.util.bytes.z_2;

public interface b_2 {
    a_2 b = new a_2(null);
    b_2 a = new oc.a_2();

    void a(File file);

    z_2 b(File file);

    x_2 c(File file);

    void d(File file);

    x_2 e(File file);

    boolean f(File file);

    void g(File from, File to);

    long h(File file);

    final class a_2 {
        private a_2() {}

        public /* synthetic */ a_2(DefaultConstructorMarker marker) {
            this();
        }
    }
}
