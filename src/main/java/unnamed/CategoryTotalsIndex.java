/*
 * Groups an account's transaction amounts into per-category totals, either by each transaction's
 * own category (scope 1) or by that category's parent (scope 0). The static builders produce
 * either a year-to-(category-to-total) map over all statement periods or one category-to-total map
 * for a single period, skipping transfers. An instance holds both scopes' yearly maps from the
 * account and answers lookups by year key and scope. It returns an empty list rather than null
 * when nothing matches.
 */
package unnamed;

import bank.category.Category;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CategoryTotalsIndex{

  public Map totalsByYear;
  public Map parentTotalsByYear;

  public CategoryTotalsIndex(PeriodicAccount account){
    load(account);
  }

  private void load(PeriodicAccount account){
    if (account != null){
      // With a null account both maps stay null, and valuesFor and keys then return empty lists.
      totalsByYear = account.getYearlyCategoryTotals(1);
      parentTotalsByYear = account.getYearlyCategoryTotals(0);
    }
  }

  public Collection valuesFor(Object key, int scope){
    Map top = null;
    // A scope other than 0 or 1 leaves top null, so the result is an empty list.
    switch (scope){
      case 0:
        if (parentTotalsByYear == null){
          top = null;
        } else{
          top = (Map) parentTotalsByYear.get(key);
        }
        break;
      case 1:
        if (totalsByYear == null){
          top = null;
        } else{
          top = (Map) totalsByYear.get(key);
        }
        break;
    }
    if (top == null){
      return new ArrayList();
    } else{
      // Returns the inner map's values view, not a copy.
      return top.values();
    }
  }

  public Collection keys(){
    if (totalsByYear == null){
      return new ArrayList();
    } else{
      // Keys come only from the scope-1 map.
      return totalsByYear.keySet();
    }
  }

  public static Map buildYearlyTotals(PeriodicAccount account, int scope){
    // The outer TreeMap is keyed by Integer year, so years iterate in ascending order. Each inner
    // map is ordered by CategoryComparator.
    Map allTotals = new TreeMap();
    for (StatementPeriod statement: (List<StatementPeriod>) account.getPeriodList()){
      Integer year = new Integer(statement.getYear());
      Map yearTotals = (Map)allTotals.get(year);
      if (yearTotals == null){
        // The first statement of a year creates that year's map. Later statements of the same year
        // add into the same map.
        yearTotals = new TreeMap(new CategoryComparator());
        allTotals.put(year, yearTotals);
      }
      accumulate(yearTotals, statement, scope);
    }
    return allTotals;
  }

  public static Map buildPeriodTotals(StatementPeriod statement, int scope){
    Map totals = new TreeMap(new CategoryComparator());
    accumulate(totals, statement, scope);
    return totals;
  }

  public static void accumulate(Map categoryTotals, StatementPeriod statement, int scope){
    for (BankTransaction transaction : (List<BankTransaction>) statement.getEventList()){
      if (transaction instanceof TransferTransaction){
        continue;
      }
      // Scope 1 uses the transaction's own category, and any other scope uses the parent.
      // Uncategorised transactions are grouped under a null category.
      Category category =
        (scope == 1 ?
         transaction.getCategory() :
         (transaction.getCategory() == null ? null :
          transaction.getCategory().getParentCategory()));
      // The first amount for a category creates a CategoryTotal3 seeded with that amount, and
      // later amounts are added to it. For example, 10 and then 5 for the same category give 15.
      if (categoryTotals.get(category) == null){
        categoryTotals.put(category, new CategoryTotal3(category, transaction.getAmount()));
      } else{
        ((CategoryTotal)categoryTotals.get(category)).addAmount(transaction.getAmount());
      }
    }
  }
}
