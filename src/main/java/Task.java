/**
 * Implementations hold the action for execute, which takes and returns nothing.
 */
public interface Task {
  
      
      /**
       * Implements the task action.
       */
      public void execute();
}
