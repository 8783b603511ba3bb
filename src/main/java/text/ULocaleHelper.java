/*
 * Thin static wrappers over android.icu ULocale. The Object parameters are cast to ULocale, so any
 * other type throws ClassCastException.
 */
package text;

import android.icu.util.ULocale;

import java.util.Locale;

public abstract class ULocaleHelper {

	public static ULocale toULocale(Locale l) {
		return ULocale.forLocale(l);
	}

	public static ULocale addLikelySubtags(Object l) {
		return ULocale.addLikelySubtags((ULocale) l);
	}

	public static String getScript(Object l) {
		return ((ULocale) l).getScript();
	}
}
