/**
 * Runnable that returns control to ResultScreen for the host of the given CallbackTask: it first
 * detaches that host's worker, then dispatches the host's result.
 */
final class WorkerDoneTask implements Runnable {

	/**
	 * The loader.
	 */
	private final CallbackTask loader;
	
	/**
	 * Constructor.
	 * 
	 * @param loader the loader.
	 */
	WorkerDoneTask(CallbackTask loader) {
		this.loader = loader;
	}
	
	/*
	 * @see java.lang.Runnable#run()
	 */
	 public final void run() {
		ResultScreen.detachWorker(CallbackTask.getHost(loader), null);
		ResultScreen.dispatchResult(CallbackTask.getHost(loader));
	}	
}
