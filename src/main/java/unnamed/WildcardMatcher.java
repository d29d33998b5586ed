package unnamed;

import app.data.criteria.CriteriaType;

import bank.category.Category;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Assigns categories to <code>BankTransaction</code> objects, using category
 * wildcards, and matching against currently assigned categories.
 * 
 */
public class WildcardMatcher {
	private final AppSettings context;

	public WildcardMatcher(AppSettings context) {
		this.context = context;
	}

	/**
	 * Runs category wildcard matching and match against currently assigned
	 * transactions of other groups.
	 * 
	 * @param transactionGroup
	 *            a group containing transactions
	 * @param wildcardCategories
	 *            list of wildcard categories, may be null
	 * @param closedGroups
	 *            other groups, may be null
	 * @param targetCount
	 *            maximum number of other groups to match against, use -1 for
	 *            all
	 * @return number of transactions categorised
	 */
	public int matchCategories(StatementPeriod transactionGroup, List wildcardCategories, List closedGroups, int targetCount) {
		int count = 0;

		// Wildcard matching always runs before matching against closed groups.
		if (wildcardCategories != null) {
			// run the match before the group matching.
			count = matchWildcardCategories(transactionGroup, wildcardCategories);
		}

		// match to previously closed groups
		if (targetCount == -1) {
			targetCount = (closedGroups == null) ? 0 : closedGroups.size();
		}
		// Zero, or any negative value other than -1, skips group matching.
		if (targetCount > 0) {
			count += matchAgainstGroups(transactionGroup, closedGroups, targetCount);
		}

		return count;
	}

	/**
	 * @param transactionGroup
	 *            a grouping of transactions
	 * @param wildcardCategories
	 *            a list of categories containing non empty wildcard descrs
	 * @return number of categories batched for addition to open batch
	 */
	private int matchWildcardCategories(StatementPeriod transactionGroup, List wildcardCategories) {
		int matchCount = 0;

		Iterator categories = wildcardCategories.iterator();
		while (categories.hasNext()) {
			Category c = (Category) categories.next();
			// Categories without wildcards cannot match anything, so they are skipped.
			if (!c.hasWildcards()) {
				continue;
			}
			Iterator transactions = transactionGroup.getEventList().iterator();
			// match the wildcard against the transaction list
			while (transactions.hasNext()) {
				BankTransaction t = (BankTransaction) transactions.next();
				// Excluded and already matched transactions are never recategorised.
				if (t instanceof ExcludedTransaction) {
					continue;
				}
				if (t.isMatched()) {
					continue;
				}
				if (c.matchWildcards(t.getDescToMatch())) {
					t.setCategoryInBatch(c);
					++matchCount;
				}
			}
		}

		return matchCount;
	}

	/**
	 * Attempt to match transactions in openGroup to transactions in closedGroups.
	 * 
	 * @param openGroup the open group to be matched
	 * @param groups list of ClosedGroup to search
	 * @param targetCount number to attempt to assign from closedGroups list
	 * @return count number a successful matches
	 */
	private int matchAgainstGroups(StatementPeriod openGroup, List groups, int targetCount) {
		int count = 0;
		// steps backwards from the end of the list
		if ((groups != null) && (groups.size() > 0)) {
			int totalGroups = groups.size();

			if (targetCount > totalGroups) {
				// ignore excess amount to match
				targetCount = totalGroups;
			}

			// Walks back from the last group. The open group is skipped without using up
			// targetCount; with 4 groups, targetCount 2 and the open group last, indexes 2 and 1
			// are matched.
			int index = totalGroups - 1;

			ArrayList selectedGroups = new ArrayList(groups);

			while (targetCount > 0) {
				if (openGroup != selectedGroups.get(index)) {
					count += matchGroup(openGroup, (StatementPeriod)selectedGroups.get(index));
					--targetCount;
				}

				//step to different group
				int reducedTargetCount = --index;
				// Passing the first group ends the loop even when targetCount is not used up.
				if (reducedTargetCount == -1 && targetCount > 0) {
					// at start position in list, stop matching
					targetCount = 0;
				}
			}
		}

		return count;
	}

	/**
	 * Use standard criteria to perform match on transactions in target group
	 * against assigned transactions in the assigned group.
	 * 
	 * @param targetGroup
	 *            group containing unmatched transactions to be matched
	 * @param assignedGroup
	 *            group containing assigned transactions to be matched against
	 * @return number of matches
	 */
	private int matchGroup(StatementPeriod targetGroup, StatementPeriod assignedGroup) {
		int matchCount = 0;

		CriteriaType standardCriteria = AppSettings
				.getCriteriaTypes().getCriteria(CriteriaType.STANDARD);

		Iterator i = targetGroup.getEventList().iterator();
		while (i.hasNext()) {
			BankTransaction t = (BankTransaction) i.next();
			if (t instanceof ExcludedTransaction) {
				continue;
			}
			if (t.isMatched()) {
				continue;
			}
			Iterator j = assignedGroup.getEventList().iterator();
			while (j.hasNext()) {
				BankTransaction matchTransaction = (BankTransaction) j
						.next();
				if (matchTransaction instanceof ExcludedTransaction) {
					continue;
				}
				// Only transactions already matched in the assigned group serve as references.
				if (!matchTransaction.isMatched()) {
					continue;
				}
				if (standardCriteria.passed(t.getDescToMatch(),
						matchTransaction.getDescToMatch(), false)) {
					// categorise the unmatched transaction in the batch
					t.setCategoryInBatch(matchTransaction.getCategory());
					++matchCount;
					// The first reference that passes wins; the rest are not tried.
					break;
				}
			}
		}

		return matchCount;
	}
}
