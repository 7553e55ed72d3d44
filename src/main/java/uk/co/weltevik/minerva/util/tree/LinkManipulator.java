/*
 * Reads and writes a link's label and value; setters return the link for chaining.
 */
package uk.co.weltevik.minerva.util.tree;

public interface LinkManipulator <L extends Link<N>, N extends Node> {

	//String label
	public Link setLabel(L link, String label);

	public String getLabel(L link);
	
	//double value
	public Link setValue(L link, double value);
	
	public double getValue(L link);
	
}
