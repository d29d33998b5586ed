package unnamed;

/**
 * One line of a comparison (ComparisonData): the totals of one category (its flag) on the two
 * sides compared. The amount is side one and the count side two; the change is side two less side
 * one. The percents are each side's share of the comparison's totals.
 */
public class ComparisonEntry
{
    private IncludeInTotalFlag flag;
    private double amount;
    private double count;
    private double change;
    private double amountPercent;
    private double countPercent;

    public ComparisonEntry()
    {
    }

    /**
     * The text of the flag (the category); "" for the entry without one.
     */
    public String getKey()
    {
        return (flag == null) ? "" : flag.toString();
    }

    public IncludeInTotalFlag getFlag()
    {
        return flag;
    }

    public void setFlag(IncludeInTotalFlag flag)
    {
        this.flag = flag;
    }

    public double getAmount()
    {
        return amount;
    }

    public void setAmount(double amount)
    {
        this.amount = amount;
        refresh();
    }

    public double getCount()
    {
        return count;
    }

    public void setCount(double count)
    {
        this.count = count;
        refresh();
    }

    public double getAmountOne()
    {
        return getAmount();
    }

    public double getAmountTwo()
    {
        return getCount();
    }

    public double getChange()
    {
        return change;
    }

    public void setAmountPercent(double amountPercent)
    {
        this.amountPercent = amountPercent;
    }

    public void setCountPercent(double countPercent)
    {
        this.countPercent = countPercent;
    }

    /**
     * Works the change out again from the two sides.
     */
    public void refresh()
    {
        change = count - amount;
    }
}
