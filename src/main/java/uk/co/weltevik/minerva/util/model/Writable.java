package uk.co.weltevik.minerva.util.model;

import org.dom4j.Element;

/**
 * A class that can be written to a plain string form, and read from that form back into
 * an instance of itself.
 */
public interface Writable {	
	/**
	 * The String used for separating fields in the String returned from the write() process.
	 */
	public static final String FIELD_SEPARATOR = "~";
	
	
	/**
	 * Return a <tt>java.util.List</tt> of String objects from the object.
	 * @return the <tt>java.util.List</tt> of Strings to be written
	 */
	public java.util.List write() throws MinervaReadWriteException;
	
	/**
	 * Read the object from a <tt>java.util.List</tt> object, containing one or more String objects read from a file.
	 * @param mlines The <tt>java.util.List</tt> object containing the Strings.
	 * @param nextLineIndex The index of the line in <tt>mlines</tt> at which the first
	 * line for this object is found.
	 * @return The index of the line after the last one found for this object,
	 * or in the event of an error, the index of the line at which the error occurred.
	 */
	public int read(java.util.List mlines, int nextLineIndex) throws MinervaReadWriteException;
	
	/**
	 * Write this object to an XML Element tree.
	 */
	public void writeXML(Element element);
	
	/**
	 * Read an object from an XML Element tree.
	 * @param element The Element to read from.
	 */
	public void readXML(Element element) throws Exception;

	/**
	 * Get the version of Minerva used to save the object.
	 * @return	The version number.
	 */
	public double getVersion();

	/**
	 * Set the version of Minerva used to save the object.
	 * @param version	The version number.
	 */
	public void setVersion(double version);

}
