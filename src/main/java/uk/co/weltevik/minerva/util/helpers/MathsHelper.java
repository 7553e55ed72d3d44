package uk.co.weltevik.minerva.util.helpers;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Arrays;
import java.util.List;

import uk.co.weltevik.minerva.util.model.DataPoint;
import uk.co.weltevik.minerva.util.model.DataSet;
import uk.co.weltevik.minerva.util.model.MinervaIndexException;
import uk.co.weltevik.minerva.util.model.MinervaRangeException;

/**
 * Numerical helpers for the expression functions and the model classes.
 */
public class MathsHelper {

	/**
	 * @param percentile	A value from 0 to 100; 50 gives the median.
	 * @param dataSet	The values, taken from its data points.
	 * @return	The value at that percentile, linear between the sorted values.
	 * @throws MinervaIndexException if the data set holds no values.
	 * @throws MinervaRangeException if the percentile is outside 0 to 100.
	 */
	public static double percentile(double percentile, DataSet dataSet) throws MinervaIndexException, MinervaRangeException {
		if (percentile < 0 || percentile > 100) {
			throw new MinervaRangeException("Percentile must be from 0 to 100: " + percentile);
		}
		List dataPoints = dataSet.getDataPoints();
		if (dataPoints.isEmpty()) {
			throw new MinervaIndexException("No values in the data set for the percentile.");
		}
		double[] values = new double[dataPoints.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = ((DataPoint) dataPoints.get(i)).getValue();
		}
		// Sorts the copy, so the data set's own order stays as it is.
		Arrays.sort(values);
		// Example: percentile 25 of 10, 20, 30, 40 gives rank 0.75, so 10 + 0.75 * 10 = 17.5.
		double rank = percentile / 100 * (values.length - 1);
		int below = (int) Math.floor(rank);
		int above = (int) Math.ceil(rank);
		// When rank is whole, below equals above and that value is returned exactly.
		return values[below] + (rank - below) * (values[above] - values[below]);
	}

	/**
	 * Rounds away the error left by binary arithmetic, so 0.3 - 0.1 gives 0.2.
	 */
	public static double removeRoundingError(double value) {
		// NaN and the infinities have no BigDecimal form and would throw, so they pass through.
		if (!Double.isFinite(value)) {
			return value;
		}
		// new BigDecimal(double) keeps the exact binary value; 12 significant digits drop the
		// tail, so 0.19999999999999998 becomes 0.2.
		return new BigDecimal(value).round(new MathContext(12)).doubleValue();
	}

	/**
	 * @return (weightMin * min(values) + weightMax * max(values)) / (weightMin + weightMax)
	 */
	public static double mixMinMax(double weightMin, double weightMax, double[] values) {
		double min = Double.MAX_VALUE;
		double max = -Double.MAX_VALUE;
		for (double value : values) {
			min = Math.min(min, value);
			max = Math.max(max, value);
		}
		// Weights summing to zero give NaN or an infinity.
		return (weightMin * min + weightMax * max) / (weightMin + weightMax);
	}

	/**
	 * @param matrix	The weights in row 0 and their values in row 1.
	 * @return	The sum of each weight times its value, over the sum of the weights.
	 */
	public static double weightedMean(double[][] matrix) {
		double sum = 0;
		double weights = 0;
		for (int i = 0; i < matrix[0].length; i++) {
			sum += matrix[0][i] * matrix[1][i];
			weights += matrix[0][i];
		}
		// Example: weights 1, 3 on values 10, 20 give (10 + 60) / 4 = 17.5.
		return sum / weights;
	}

	/**
	 * @param matrix	The weights in row 0 and their values in row 1.
	 * @return	The least, over each value, of that value weighted against the unweighted others.
	 */
	public static double weightedMin(double[][] matrix) {
		double min = Double.MAX_VALUE;
		for (int i = 0; i < matrix[0].length; i++) {
			min = Math.min(min, weightedAgainstOthers(matrix, i));
		}
		return min;
	}

	/**
	 * @param matrix	The weights in row 0 and their values in row 1.
	 * @return	The greatest, over each value, of that value weighted against the unweighted others.
	 */
	public static double weightedMax(double[][] matrix) {
		double max = -Double.MAX_VALUE;
		for (int i = 0; i < matrix[0].length; i++) {
			max = Math.max(max, weightedAgainstOthers(matrix, i));
		}
		return max;
	}

	/**
	 * (w_i * x_i + the sum of the other values) / (w_i + n - 1)
	 */
	private static double weightedAgainstOthers(double[][] matrix, int i) {
		// With every weight 1 this is the plain mean of all values.
		int n = matrix[0].length;
		double sum = matrix[0][i] * matrix[1][i];
		for (int j = 0; j < n; j++) {
			if (j != i) {
				sum += matrix[1][j];
			}
		}
		// Example: weights 2, 1, 1 on values 10, 20, 30 give, for i 0, (20 + 20 + 30) / 4 = 17.5.
		return sum / (matrix[0][i] + n - 1);
	}
}
