/*
 * Holds the text paint, direction heuristic, break strategy and hyphenation frequency used to lay
 * out text, built either from PrecomputedText.Params or from the four values directly. equals
 * checks the two ints first, then a fixed set of paint attributes, then the direction by identity.
 * hashCode feeds most of the same values to Hashes.hash but leaves out font feature settings.
 * toString lists the attributes, adding font variation settings only on API 26 and later.
 */
package text;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.emoji2.text.z_2;

import hashing.Hashes;

public final class TextLayoutParams {
	public final TextPaint paint;
	public final int breakStrategy;
	public final int hyphenationFrequency;
	public final TextDirectionHeuristic direction;

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof TextLayoutParams)) return false;
		var other = (TextLayoutParams) o;
		// The paint's typeface may be null, so a null test replaces equals in that case.
		boolean equals = breakStrategy == other.breakStrategy && hyphenationFrequency == other.hyphenationFrequency &&
		paint.getTextSize() == other.paint.getTextSize() &&
		paint.getTextScaleX() == other.paint.getTextScaleX() &&
		paint.getTextSkewX() == other.paint.getTextSkewX() &&
		paint.getLetterSpacing() == other.paint.getLetterSpacing() &&
		TextUtils.equals(paint.getFontFeatureSettings(), other.paint.getFontFeatureSettings()) &&
		paint.getFlags() == other.paint.getFlags() &&
		paint.isElegantTextHeight() == other.paint.isElegantTextHeight() &&
		paint.getTextLocales().equals(other.paint.getTextLocales()) &&
		(paint.getTypeface() == null ? other.paint.getTypeface() == null
									 : paint.getTypeface().equals(other.paint.getTypeface()));

		if (!equals) return false;
		// Direction heuristics are compared by reference, not with equals.
		return direction == other.direction;
	}

	@Override
	public int hashCode() {
		Object[] vals = new Object[] {
			paint.getTextSize(),     paint.getTextScaleX(), paint.getTextSkewX(),
			paint.getLetterSpacing(), paint.getFlags(),      paint.getTextLocales(),
			paint.getTypeface(),      paint.isElegantTextHeight(),
			direction,               breakStrategy,          hyphenationFrequency
		};
		return Hashes.hash(vals);
	}

	@Override
	public String toString() {
		var sb = new StringBuilder("{");
		sb.append("textSize=" + paint.getTextSize());
		sb.append(", textScaleX=" + paint.getTextScaleX());
		sb.append(", textSkewX=" + paint.getTextSkewX());
		sb.append(", letterSpacing=" + paint.getLetterSpacing());
		sb.append(", elegantTextHeight=" + paint.isElegantTextHeight());
		sb.append(", textLocale=" + paint.getTextLocales());
		sb.append(", typeface=" + paint.getTypeface());
		// getFontVariationSettings exists only from API 26 (O), so older devices omit that entry.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			sb.append(", variationSettings=" + paint.getFontVariationSettings());
		}
		sb.append(", textDir=" + direction);
		sb.append(", breakStrategy=" + breakStrategy);
		sb.append(", hyphenationFrequency=" + hyphenationFrequency);
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Reads all four values from the platform params object.
	 */
	public TextLayoutParams(PrecomputedText.Params
	                         params) {
		paint = params.getTextPaint();
		direction = params.getTextDirection();
		breakStrategy = params.getBreakStrategy();
		hyphenationFrequency = params.getHyphenationFrequency();
	}

	public TextLayoutParams(TextPaint paint, TextDirectionHeuristic direction, int breakStrategy, int hyphenationFrequency) {
		// On API 29+ the platform params are built from these values; the result is not kept
		if (Build.VERSION.SDK_INT >= 29) {
			z_2.u(z_2.i(paint)
					.setBreakStrategy(breakStrategy)
					.setHyphenationFrequency(hyphenationFrequency)
					.setTextDirection(direction));
		}
		// Fields are assigned the same way on every API level, whatever the branch above did.
		this.paint = paint;
		this.direction = direction;
		this.breakStrategy = breakStrategy;
		this.hyphenationFrequency = hyphenationFrequency;
	}

}
