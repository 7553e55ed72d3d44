/*
 * Base for weighted parser functions, where each subclass supplies a true name and a display name,
 * and weights range from MIN to MAX, 1 to 5 unless overridden.
 */
package uk.co.weltevik.minerva.util.nptgenerator.parserextension;

import com.singularsys.jep.functions.PostfixMathCommand;

public abstract class WeightedFunction extends PostfixMathCommand {
	
	/**
	 * One row per weighted subclass, each holding its true name first and then its display name.
	 */
	public static String[][] WEIGHTED_FUNCTION_NAME_MAP = new String[][]{
		{WMin.TRUE_NAME, WMin.DISPLAY_NAME},
		{WMax.TRUE_NAME, WMax.DISPLAY_NAME},
		{WMean.TRUE_NAME, WMean.DISPLAY_NAME},
		{MixMinMax.TRUE_NAME, MixMinMax.DISPLAY_NAME}
		};
	
	public static int MIN=1;
	public static int MAX=5;
	
	public abstract String getDisplayName();
	public abstract String getTrueName();
	public boolean hasWeightPerVariable() { return true; }
	public int getMinimumWeight() { return MIN; }
	public int getMaximumWeight() { return MAX; }

	
}
