/*
 * Keeps a running total for one category, starting from the given amount and growing with each
 * addAmount call.
 */
package unnamed;

import bank.category.Category;

/**
 * Responsible for recording the total amount for a given category.
 */
public class CategoryTotal3 implements CategoryTotal {
    private Category category;
    private double total;

    public CategoryTotal3(Category category, double total) {
        this.category = category;
        this.total = total;
    }

    public void addAmount(double amount) {
        this.total += amount;
    }

    public double getTotal() {
        return this.total;
    }

    public Category getCategory() {
        return this.category;
    }

    /**
     * Prints the category and then the total, separated by a space; a total of 12.5 ends the text
     * with " 12.5".
     */
    public String toString() {
        return "" + this.category + " " + this.total;
    }
}
