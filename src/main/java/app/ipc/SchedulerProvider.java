/*
 * Hands out the scheduler factory, held in a volatile field that starts as the default
 * single-thread factory.
 */
package app.ipc;

public final class SchedulerProvider {
	private static final SchedulerFactory DEFAULT_FACTORY = new DefaultSchedulerFactory();
	private static volatile SchedulerFactory factory = DEFAULT_FACTORY;

	public static SchedulerFactory getFactory() {
		return factory;
	}
}
