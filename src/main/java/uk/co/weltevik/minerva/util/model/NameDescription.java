package uk.co.weltevik.minerva.util.model;

/**
 * A short description, used as the name, and a longer one.
 */
public class NameDescription {

	private String shortDescription;
	private String longDescription;

	public NameDescription(String shortDescription, String longDescription) {
		this.shortDescription = shortDescription;
		this.longDescription = longDescription;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getLongDescription() {
		return longDescription;
	}

	/**
	 * The toString of the model classes that hold a name prints this short description.
	 */
	public String toString() {
		return shortDescription;
	}
}
