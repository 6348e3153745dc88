/**
 * Worker of a ResultScreen: runs its TaskRunner, then hands a WorkerDoneTask to the host's
 * display, so the result is dispatched on the event thread.
 */
final class CallbackTask implements Runnable {

	private final ResultScreen host;

	private final TaskRunner runner;

	CallbackTask(ResultScreen host, TaskRunner runner) {
		this.host = host;
		this.runner = runner;
	}

	public final void run() {
		runner.execute();
		host.getDisplay().callSerially(new WorkerDoneTask(this));
	}

	static ResultScreen getHost(CallbackTask task) {
		return task.host;
	}
}
