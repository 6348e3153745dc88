/**
 * Runnable that returns control to MainMenu for the host of the given AirfieldLoader: it first
 * detaches that host's worker, then shows the host.
 */
final class AirfieldLoadTask implements Runnable {

	/**
	 * The loader.
	 */
	private final AirfieldLoader loader;
	
	/**
	 * Constructor.
	 * 
	 * @param loader the loader.
	 */
	AirfieldLoadTask(AirfieldLoader loader) {
		this.loader = loader;
	}
	
	/*
	 * @see java.lang.Runnable#run()
	 */
	 public final void run() {
		MainMenu.detachWorker(AirfieldLoader.getHost(loader), null);
		MainMenu.show(AirfieldLoader.getHost(loader));
	}	
}
