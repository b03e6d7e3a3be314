/*
 * Callbacks that PrioritizedTask invokes when a request completes; onFinish always comes last,
 * after whichever of the other three applies.
 */
package net.zalvilix;

public interface DispatchListener {
    void onFailure(int requestStrategy, Response response);

    void onSuccess(int requestStrategy, Response response);

    void onCancel(int requestStrategy);

    void onFinish(int prioritizedTask);
}
