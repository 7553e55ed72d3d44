package uk.co.weltevik.minerva.util.helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import uk.co.weltevik.minerva.util.model.MinervaIndexException;

/**
 * Helpers for the parser functions' stacks and for name lists.
 */
public class GenericHelper {

	/**
	 * Pops n values, which the parser pushed left to right.
	 * @return	The values in their left to right order.
	 */
	public static List convertStackToList(Stack stack, int n) {
		List list = new ArrayList();
		for (int i = 0; i < n; i++) {
			// Inserting at index 0 undoes the pop order: pushes of 1, 2, 3 with n 3 give [1, 2,
			// 3]. Fewer than n values throws EmptyStackException.
			list.add(0, stack.pop());
		}
		return list;
	}

	/**
	 * @return	True if the names hold the name, ignoring case.
	 */
	public static boolean alreadyContains(String name, String[] names) {
		for (String candidate : names) {
			// A null entry in names throws NullPointerException; a null name matches nothing.
			if (candidate.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Pops n values given as weight/value pairs, weight first.
	 * @return	The weights in row 0 and their values in row 1.
	 * @throws MinervaIndexException if the values do not pair up.
	 * @throws NumberFormatException if a value is not a number.
	 */
	public static double[][] buildArraysFromStackOfAlternates(Stack stack, int n) throws MinervaIndexException {
		// Checked before popping, so an odd count leaves the stack untouched.
		if (n % 2 != 0) {
			throw new MinervaIndexException("The number of weights and values is not the same: " + n + " parameters.");
		}
		List list = convertStackToList(stack, n);
		double[][] matrix = new double[2][n / 2];
		for (int i = 0; i < n; i++) {
			Object param = list.get(i);
			double value = param instanceof Number ? ((Number) param).doubleValue() : Double.parseDouble(String.valueOf(param));
			// Example: 2, 10, 3, 20 fills row 0 with 2, 3 and row 1 with 10, 20.
			matrix[i % 2][i / 2] = value;
		}
		return matrix;
	}
}
