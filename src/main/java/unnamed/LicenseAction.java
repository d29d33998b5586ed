package unnamed;

/**
 * Executes an action that needs license.
 */
public interface LicenseAction
{
   // -----------------------------------------------------------------------
   // specific methods

   void execute()

   throws
      NamedException,
      MessageException,
      UserHomeException,
      LicenseDataException,
      AppException;
}
