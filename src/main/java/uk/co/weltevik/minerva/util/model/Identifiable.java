package uk.co.weltevik.minerva.util.model;

/**
 * An object that has a unique ID.
 */
public interface Identifiable {
	/**
	 * @return The ID of the object.
	 */
	public abstract int getId();
}
