package unnamed;

import java.util.Iterator;
import java.util.Map;

public class StringUtil {

	/**
	 * Pad to a specified length with a filler string.
	 * @param source the source string
	 * @param padText the fill string
	 * @param totalLength the length of the final string
	 * @return the padded string
	 */
	public static String padTo(String source, String padText, int totalLength) {
		if (source == null) {
			source = "";
		}

		StringBuffer padded = new StringBuffer(source);

		// The whole pad string is appended repeatedly and the result is then cut to length.
		// Example: padTo("ab", "xyz", 6) gives "abxyzx". A source longer than totalLength is also
		// cut.
		while (padded.length() < totalLength) {
			padded.append(padText);
		}

		if (padded.length() > totalLength) {
			return padded.substring(0, totalLength);

		}
		return padded.toString();
	}
	
	public static String truncateWithSuffix(String source, String suffix, int maxLength) {
		if (source == null) {
			return source;
		}
		if (source.length() <= maxLength) {
			return source;
		}
		if (suffix == null) {
			suffix = "";
		}
		// A truncated result is exactly maxLength long. Example: ("abcdefgh", "...", 6) gives
		// "abc...". The suffix must not be longer than maxLength, or substring throws.
		return new StringBuffer().append(source.substring(0, maxLength - suffix.length())).append(suffix).toString();
	}

	/**
	 * Returns matchResult if source equals checkValue within 0.001, otherwise notMatchResult.
	 */
	public static String selectIfEqual(String matchResult, String notMatchResult, double source, double checkValue) {
		// Both bounds are strict, so a difference of exactly 0.001 does not match.
		if ((source > checkValue - 0.001) && (source < checkValue + 0.001)) {
			return matchResult;
		}
		return notMatchResult;
	}
	
	/**
	 * Apply the replacements defined by the map of values.
	 * The keys are strings representing plain or regular expressions used in calls to replaceAll().
	 * The map values are the corresponding replacement strings.
	 * Replacements are applied in the iteration order of the map's key set.
	 * Finally, any tag of the form <...> is removed (e.g. html tags).
	 */
	public static String applyReplacements(String source, Map replacements){
		String result = source;
		
		for (Iterator keys = replacements.keySet().iterator(); keys.hasNext();){
			String key = (String)keys.next();		
			// Keys are regexes, and in values $ and \ have replacement meaning. A later key sees
			// the output of earlier ones.
			result = result.replaceAll(key, (String) replacements.get(key));
		}
		
		// remove any tag of the form <....>, e.g. <i>, </i>, <br/>
		result = result.replaceAll("\\<.*?\\>", ""); 
		
		return result;
	}
}
