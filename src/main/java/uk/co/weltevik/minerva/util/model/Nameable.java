package uk.co.weltevik.minerva.util.model;

/**
 * An object that is 'nameable' i.e. has a NameDescription object.
 */
public interface Nameable {
	/**
	 * @return The NameDescription for this object.
	 */
	public abstract NameDescription getName();
	
	/**
	 * @param name The NameDescription to assign to this object.
	 */
	public abstract void setName(NameDescription name);
}
