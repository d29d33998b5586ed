package unnamed;

// A combo box item that shows its value and carries a label beside it
public class LabeledComboItem implements ComboItem {
  private String value;
  private String label;

  public LabeledComboItem(String value,String label) {
    this.value=value;
    this.label=label;
  }

  public String getValue() {
    return this.value;
  }

  public String getLabel() {
    return this.label;
  }

  /**
   * Combos show the value, not the label; the label is only returned by getLabel.
   */
  public String getComboDesc() {
    return this.value;
  }

  public String toString() {
    return this.value;
  }
}
