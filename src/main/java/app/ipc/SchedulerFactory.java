/*
 * Creates scheduled executors from a pool size and a priority.
 */
package app.ipc;

import java.util.concurrent.ScheduledExecutorService;

public interface SchedulerFactory {

	ScheduledExecutorService newScheduledExecutor(int poolSize, int priority);
}
