/*
 * A ProcessingException that can be created with or without a message.
 */
package unnamed;

public class ApplicationException extends ProcessingException {
   
   public ApplicationException() {
   }
   
   public ApplicationException(String message) {
      super(message);
   }
}
