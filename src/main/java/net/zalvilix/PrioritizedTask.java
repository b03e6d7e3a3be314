/*
 * FutureTask that runs a RequestCallable, reports its outcome to a DispatchListener and orders
 * itself in a priority queue. RequestDispatcher gives it a lock with setLock before handing it to
 * an executor. run sets the running flag, executes the request while holding that lock and then
 * notifies it, which wakes the dispatcher waiting on the same monitor. done maps the result, a
 * cancellation or a thrown error to listener callbacks and then always calls onFinish.
 */
package net.zalvilix;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import http.Priority;
import task.Cancelable;

final class PrioritizedTask<T extends SimpleRequest> extends FutureTask<Response> implements Cancelable, Comparable<PrioritizedTask<? extends SimpleRequest>> {
    private int sequence;
    private final int priority;
    private final DispatchListener listener;
    /**
     * Set on entry to run. It lets done tell a cancellation before start, which is reported as
     * onCancel, from one during execution, which gets only onFinish.
     */
    private boolean running;
    private Object lock;
    private RequestCallable<T> callable;

    public PrioritizedTask(RequestCallable<T> callable, int priority, DispatchListener listener) {
        super(callable);
        this.callable = callable;
        this.priority = priority;
        this.listener = listener;
    }

    @Override
    public void cancel() {
        cancel(true);
    }

    @Override
    protected void done() {
        // Process the completed request.
        BasicResponse response;
        try {
            Response execResponse = get();
            if (execResponse.isSuccess()) {

                // Notifies a success event.
                listener.onSuccess(priority, execResponse);

            } else {
                // Notifies a failed event.
                listener.onFailure(priority, execResponse);
            }

        } catch (CancellationException e) {
            if (!running) {
                // The request was canceled before it started running.
                running = true;
                listener.onCancel(priority);
            }
        } catch (ExecutionException e) {
            // The cause is wrapped in a new Exception when it is not itself one, such as an Error,
            // so the failure response always carries an Exception.
            Throwable error = e.getCause();
            if (!isCancelled()) {
                if (error != null && error instanceof Exception) {
                    response = new BasicResponse(this.callable.getRequest(), null, null, null, (Exception) error);
                } else {
                    response = new BasicResponse(this.callable.getRequest(), null, null, null, new Exception(error));
                }
                // Notifies a failed event for error.
                listener.onFailure(priority, response);
            }
        } catch (Exception e) {
            if (!isCancelled()) {
                response = new BasicResponse(this.callable.getRequest(), null, null, null, e);
                // Notifies a failed event for exception.
                listener.onFailure(priority, response);
            }
        }
        // Notifies a finished event.
        listener.onFinish(priority);
    }

    @Override
    public int compareTo(PrioritizedTask<? extends SimpleRequest> other) {
        // A higher Priority ordinal sorts first, and equal priorities fall back to sequence so
        // earlier enqueued tasks go first. Example: ordinals 2 for this task and 0 for the other
        // give 0 - 2 = -2, which places this task ahead. The int priority field plays no part in
        // ordering.
        SimpleRequest request = callable.getRequest();
        SimpleRequest otherRequest = other.callable.getRequest();
        Priority ownPriority = request.getPriority();
        Priority otherPriority = otherRequest.getPriority();
        return ownPriority == otherPriority ? this.sequence - other.sequence : otherPriority.ordinal() - ownPriority.ordinal();
    }

    public void setLock(Object lock) {
        if (this.lock != null) {
            throw new IllegalStateException("The lock has been set.");
        } else {
            this.lock = lock;
        }
    }

    @Override
    public void run() {
        Object currentLock = this.lock;
        // The check stops a task from running unless a dispatcher has first given it a lock.
        if (currentLock == null) {
            throw new IllegalStateException("The lock is null.");
        } else {
            synchronized (currentLock) {
                this.running = true;
                super.run();
                // This is called while the monitor is still held, so the dispatcher's wait can
                // only resume after the task has finished. A cancelled task still reaches this
                // line, because FutureTask.run returns at once.
                lock.notify();
            }
        }
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
