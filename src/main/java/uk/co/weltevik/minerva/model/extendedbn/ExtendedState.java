package uk.co.weltevik.minerva.model.extendedbn;

import uk.co.weltevik.minerva.util.model.NameDescription;
import uk.co.weltevik.minerva.util.model.Range;

/**
 * A state of an extended node; states of interval nodes also hold their Range.
 */
public class ExtendedState {

	private NameDescription name;
	private Range range;

	/**
	 * Pass a null range for states of nodes that are not interval nodes; getRange then returns
	 * null.
	 */
	public ExtendedState(NameDescription name, Range range) {
		this.name = name;
		this.range = range;
	}

	public NameDescription getName() {
		return name;
	}

	/**
	 * @return The interval of this state, or null on a node that is not an interval node.
	 */
	public Range getRange() {
		return range;
	}

	public String toString() {
		return String.valueOf(name);
	}
}
