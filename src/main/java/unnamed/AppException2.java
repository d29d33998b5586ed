package unnamed;

/**
 * Both constructors simply defer to BaseItem.
 */
public class AppException2 extends BaseItem{

  public AppException2(){
    super();
  }

  public AppException2(String message){
    super(message);
  }
}
