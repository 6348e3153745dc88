import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;

/**
 * Screen that runs an optional task in a worker thread and hands the
 * outcome over to the registered command listener.
 */
public final class ResultScreen extends BaseCanvas {


    private TaskRunner callback = null;
    private Thread worker = null;
    
    public static final Command successCommand = new Command("Success", Command.OK, 0);
    public static final Command failureCommand = new Command("Failure", Command.OK, 0);

    public ResultScreen(Display display) {
        super(display);
    }

    public final void setCallback( TaskRunner callback ) {
        this.callback = callback;
    }
    
    protected final void showNotify() {
        super.showNotify();

        // In case a callback handler has be installed, run this handler
        // in a separate thread to notify this display object after processing
        // is done. Otherwise, just inform this object immediantly about this
        // state change.
        if (this.callback != null) {
                    			
            // A repeated showNotify while the worker is still set starts no second thread. Only
            // detachWorker clears the field, which lets a later show run the task again.
            if ( this.worker == null ) {
                // Create and run worker thread
                this.worker = new Thread( new CallbackTask(this, this.callback) );
                this.worker.start();
            }
            
        } else {
            
            // Without a task the result is still delivered through callSerially, so dispatching
            // happens outside showNotify.
            this.getDisplay().callSerially( new ResultDispatchTask( this ) );
        }
    }



    /**
     * With a listener, failureCommand is sent only when a callback exists and reports an error.
     * Every other case sends successCommand. Without a listener the screen returns to the previous
     * displayable.
     */
    static void dispatchResult(ResultScreen canvas) {
        // Perform result handling only if a command listener has been registered
        CommandListener commandListener;
        if ((commandListener = canvas.getCommandListener()) != null) {
            // Dispatch an appropriate command depending of the outcome of the
            // operation.
            if (canvas.callback != null && canvas.callback.hasError()) {
                commandListener.commandAction( ResultScreen.failureCommand, canvas);
            } else {
                // No error, dispatch success command
                commandListener.commandAction( ResultScreen.successCommand, canvas);
            }
        } else {
            // No command listener registered, just switch back to the previous
            // display object 
            canvas.restorePreviousDisplayable();
        }        
    }


    /**
     * The worker argument is ignored and null is always returned, which callers can assign to
     * their own reference.
     */
    static Thread detachWorker(ResultScreen canvas, Thread worker) {
        canvas.worker = null;
        return null;
    }
    

}
