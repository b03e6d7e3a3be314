/*
 * Worker thread that pulls tasks from a shared priority queue and runs them on a cached thread
 * pool. For each task it makes itself the task's lock, submits the task and waits on that monitor
 * until the task's run notifies it. Each dispatcher therefore has at most one request in flight.
 * quit sets stopped and interrupts a blocked take.
 */
package net.zalvilix;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import http.HttpLog;

public class RequestDispatcher extends Thread {
    /**
     * Shared by all dispatchers, so thread names count up across every pool: Request #1, Request
     * #2 and so on.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "Request #" + threadCount.getAndIncrement());
        }
    };

    private final BlockingQueue<PrioritizedTask<? extends SimpleRequest>> queue;
    private final Executor executor = Executors.newCachedThreadPool(threadFactory);
    private boolean stopped = false;

    public RequestDispatcher(BlockingQueue<PrioritizedTask<? extends SimpleRequest>> queue) {
        this.queue = queue;
    }

    public void quit() {
        stopped = true;
        // Interrupts the take() method.
        interrupt();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        while (!stopped) {
            PrioritizedTask<? extends SimpleRequest> task;
            try {
                task = queue.take();
            } catch (InterruptedException e) {
                // An interrupt without quit is logged, and the loop goes back to taking.
                if (stopped) {
                    HttpLog.log("Queue exit, stop blocking.");
                    return;
                }
                HttpLog.logError(e);
                continue;
            }

            // The monitor is held from execute until wait releases it, so the task's own
            // synchronized block cannot notify before this thread is waiting.
            synchronized (RequestDispatcher.this) {
                task.setLock(RequestDispatcher.this);
                executor.execute(task);
                try {
                    // Pauses the dispatch thread until the underlying task is finished.
                    wait();
                } catch (InterruptedException ignored) {
                }
            }
        }
    }
}
