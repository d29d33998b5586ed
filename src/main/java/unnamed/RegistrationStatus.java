package unnamed;

/**
 * The edition's registration display option (PROP_AOMDEFCD): besides the Describable state it
 * gives the text shown in place of the registration controls.
 */
public interface RegistrationStatus extends Describable
{
    public String getText();
}
