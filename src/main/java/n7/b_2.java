/*
 * Singleton factory whose a builds a c_2 from the container's f_2 set and d_2.a().
 */
package n7;

final class b_2 implements u5.g_2 {

	private static final b_2 a = new b_2();

	private b_2() {
	}

	public static u5.g_2 b() {
		return a;
	}

	@Override
	public Object a(final u5.e_2 container) {
		return new c_2(container.b(f_2.class),
				d_2.a());
	}
}
