package unnamed;

import bank.category.Category;

// A bank transaction: its date, amount, description and category
public interface BankTransaction extends MonitorProvider {
  /**
   * Matching text is separate from getDesc, so the two need not be equal.
   */
  public String getDescToMatch();

  public boolean isMatched();

  public void setCategoryInBatch(bank.category.Category cat);

  public void setCategory(bank.category.Category cat);

  public Category getCategory();

  public double getAmount();

  public long getDate();

  public String getDesc();
}
