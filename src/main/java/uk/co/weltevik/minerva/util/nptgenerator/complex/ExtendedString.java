package uk.co.weltevik.minerva.util.nptgenerator.complex;

/**
 * A string argument of a parser function, such as a parent state name.
 */
public class ExtendedString {

	private String value;

	public ExtendedString(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Returns the raw value, possibly null, with no quotes added.
	 */
	public String toString() {
		return value;
	}
}
