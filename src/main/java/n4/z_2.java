/*
 * Links a task to a continuation that runs on a chosen executor. d submits a y_2 built from this
 * object and the task. a, b and c forward an exception, a no-argument signal and a result to the
 * completion source.
 */
package n4;

import java.util.concurrent.Executor;

final class z_2<TResult, TContinuationResult>
	implements c_2, e_2, f_2<TContinuationResult>, b0_2<TResult> {
	private final Executor a;
	final h_2<TResult, TContinuationResult> b;
	private final d0_2<TContinuationResult> c;

	public z_2(final Executor executor, final h_2<TResult, TContinuationResult> continuation,
			final d0_2<TContinuationResult> completionSource) {
		this.a = executor;
		this.b = continuation;
		this.c = completionSource;
	}

	@Override
	public final void a(final Exception e) {
		c.r(e);
	}

	@Override
	public final void b() {
		c.t();
	}

	@Override
	public final void c(final TContinuationResult result) {
		c.s(result);
	}

	@Override
	public final void d(final i_2<TResult> task) {
		a.execute(new y_2(this, task));
	}
}
