/*
 * Supplies the default scheduler: a one-thread scheduled pool, wrapped so callers cannot cast it
 * back and reconfigure it.
 */
package app.ipc;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class DefaultSchedulerFactory implements SchedulerFactory {

	DefaultSchedulerFactory() {
	}

	// Both arguments are ignored; always a single-thread pool.
	@Override
	public final ScheduledExecutorService newScheduledExecutor(int poolSize, int priority) {
		return Executors.unconfigurableScheduledExecutorService(
				Executors.newScheduledThreadPool(1));
	}
}
