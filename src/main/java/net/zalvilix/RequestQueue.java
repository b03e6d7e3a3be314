/*
 * Front end that wraps each request in a PrioritizedTask, registers it in a CallRegistry and adds
 * it to a PriorityBlockingQueue shared by a fixed number of RequestDispatcher threads. The
 * listener wrapped around the caller's DispatchListener removes a finished task from the queue and
 * unregisters its request before passing onFinish on. Nothing is taken from the queue until start
 * runs. start first calls stop, which replaces any earlier dispatchers.
 */
package net.zalvilix;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import app.http.CallRegistry;

public class RequestQueue {
    /**
     * Gives every task a tie-breaker for equal priorities; because incrementAndGet is used, the
     * first task gets 2.
     */
    private AtomicInteger sequence = new AtomicInteger(1);
    private final BlockingQueue<PrioritizedTask<? extends SimpleRequest>> queue = new PriorityBlockingQueue<>();
    private RequestDispatcher[] workers;
    private final CallRegistry tracker = new CallRegistry();

    public RequestQueue(int threadCount) {
        workers = new RequestDispatcher[threadCount];
    }

    /**
     * The int priority is only passed back in listener callbacks; queue order comes from the
     * request's own Priority through compareTo.
     */
    public <T> void enqueue(int priority, SimpleRequest request, DispatchListener delegate) {
        RequestCallable<SimpleRequest> worker = new RequestCallable<>(request);
        QueueListener listener = new QueueListener(delegate) {
            @Override
            public void onFinish(int position) {

                // Runs for every finished task, so the registry drops the request whether it
                // succeeded, failed or was cancelled.
                RequestQueue.this.tracker.unregister(request);
                super.onFinish(position);
            }
        };
        PrioritizedTask<SimpleRequest> task = new PrioritizedTask<>(worker, priority, listener);
        task.setSequence(sequence.incrementAndGet());
        listener.setQueue(queue);
        listener.setCurrent(task);
        // Gives the request a handle to its task; CallRegistry tracks the same pair so
        // cancelPending can reach it.
        request.setTask(task);
        tracker.register(request, task);
        queue.add(task);
    }

    public void cancelPending() {
        tracker.cancelAll();
    }

    public void start() {
        stop();
        for (int i = 0; i < workers.length; i++) {
            RequestDispatcher worker = new RequestDispatcher(queue);
            workers[i] = worker;
            worker.start();
        }
    }

    public void stop() {
        cancelPending();
        for (RequestDispatcher worker : workers) {
            if (worker != null) {
                worker.quit();
            }
        }
    }

    static class QueueListener implements DispatchListener {
        private final DispatchListener delegate;
        private BlockingQueue<PrioritizedTask<? extends SimpleRequest>> queue;
        private PrioritizedTask<? extends SimpleRequest> current;

        QueueListener(DispatchListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onFailure(int requestStrategy, Response response) {
            delegate.onFailure(requestStrategy, response);
        }

        @Override
        public void onSuccess(int requestStrategy, Response response) {
            delegate.onSuccess(requestStrategy, response);
        }

        @Override
        public void onCancel(int requestStrategy) {
            delegate.onCancel(requestStrategy);
        }

        @Override
        public void onFinish(int prioritizedTask) {
            // A task cancelled while still queued is removed here, so no dispatcher takes it
            // later.
            if (queue.contains(current)) {
                queue.remove(current);
            }
            delegate.onFinish(prioritizedTask);
        }

        public void setQueue(BlockingQueue<PrioritizedTask<? extends SimpleRequest>> queue) {
            this.queue = queue;
        }

        public void setCurrent(PrioritizedTask<? extends SimpleRequest> current) {
            this.current = current;
        }
    }


}
