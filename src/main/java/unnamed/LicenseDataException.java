package unnamed;

/**
 * Damaged licence data (err.licence.data); both constructors simply defer to BaseItem.
 */
public class LicenseDataException extends BaseItem{

  public LicenseDataException(){
    super();
  }

  public LicenseDataException(String message){
    super(message);
  }
}
