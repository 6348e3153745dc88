/**
 * The work a ResultScreen runs in its worker thread, and whether it failed.
 */
public interface TaskRunner extends Task {

      /**
       * @return true if execute ended with an error.
       */
      public boolean hasError();
}
