package unnamed;

/**
 * One upgrade offered for the installed licence; LicenseUpgradeDialog shows one page per option.
 */
public class UpgradeOption
{
    private final String description;

    /**
     * @param description HTML body of the option's page.
     */
    public UpgradeOption(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }
}
