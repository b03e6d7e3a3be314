package n7;

public final class e_2 {
	public static String a() {
		try {
			return gb.f_2.k.toString();
		} catch (NoClassDefFoundError ignore) {
		}
		return null;
	}
}
