package uk.co.weltevik.minerva.util.model;

import uk.co.weltevik.minerva.util.helpers.MathsHelper;

/**
 * A range of double values within a numerical variable.
 */
public class Range {
	/**
	 * The lower bound.
	 */
	private double lowerBound; 
	
	/**
	 * The upper bound.
	 */
	private double upperBound;
	
	/**
	 * Default constructor.
	 */
	public Range() {}

	/**
	 * Create a new Range with the given bounds.
	 * @param lowerBound	The lower bound.
	 * @param upperBound	The upper bound.
	 * @throws MinervaRangeException if <tt>upperBound</tt> is smaller than
	 * <tt>lowerBound</tt>.
	 */
	public Range(double lowerBound, double upperBound)
		throws MinervaRangeException {
		
		// Equal bounds are allowed, giving a range of size zero. NaN passes this check because
		// every comparison with NaN is false.
		if (upperBound < lowerBound)
			throw new MinervaRangeException("Upper bound (" + upperBound 
				+ ") must be greater than or equal to lower bound (" + lowerBound 
				+ ").");
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
	}
	
	/**
	 * @return the lowerBound
	 */
	public double getLowerBound() {
		return lowerBound;
	}
	
	/**
	 * @param lowerBound the lowerBound to set
	 */
	public void setLowerBound(double lowerBound) {
		// The setters skip the bound check, so a Range can end up with a lower bound above its
		// upper bound.
		this.lowerBound = lowerBound;
	}
	
	/**
	 * @return the upperBound
	 */
	public double getUpperBound() {
		return upperBound;
	}
	
	/**
	 * @param upperBound the upperBound to set
	 */
	public void setUpperBound(double upperBound) {
		this.upperBound = upperBound;
	}
	
	/**
	 * @return	The midpoint in this Range i.e. half-way between
	 * its lower and upper bounds.
	 */
	public double midPoint() {
		// Example: the bounds 2 and 6 give 4.
		return (lowerBound + upperBound) / 2.0;
	}
	
	/**
	 * @param value  	The value believed to be within or near this Range.
	 * @return 	True if <tt>value</tt> is within
	 * the interval defined by this Range.
	 */
	public boolean contains(double value) {
		// Both bounds are included: for the range 0 - 10, both 0 and 10 are contained.
		if ((value < lowerBound)
			||
			(value > upperBound)) {
			return false;
		}
		return true;
	}
	
	/**
	 * @param value  	The value believed to be within or near this Range.
	 * @param excludeLowerBound	If set to true, the range will not include the lower bound.
	 * @param excludeUpperBound	If set to true, the range will not include the upper bound.
	 * @return 	True if <tt>value</tt> is within
	 * the interval defined by this Range.
	 */
	public boolean contains(double value, boolean excludeLowerBound, boolean excludeUpperBound) {
		 // Example: with the range 0 - 10 and both flags true, 0 and 10 are outside while 0.001 is
		 // inside.
		 if (excludeLowerBound) {
			 if (value <= lowerBound) 
				 return false;
		 } else {
			 if (value < lowerBound) 
				 return false;
		 }
		 if (excludeUpperBound) {
			 if (value >= upperBound) 
				 return false;
		 } else {
			 if (value > upperBound) 
				 return false;
		 }
		 return true;
	}
	
	/**
	 * @return	The size of the range i.e. the upper bound minus the lower bound.
	 */
	public double size() {
		// The subtraction result is passed through MathsHelper.removeRoundingError before it is
		// returned.
		return MathsHelper.removeRoundingError(upperBound - lowerBound);
	}
	
	public String toString() {
		return lowerBound + " - " + upperBound;
	}
	
	/**
	 * @return	A String without decimal places.
	 */
	public String toIntString() {
		// The casts truncate toward zero, so the range 1.9 - -2.7 prints as "1 - -2".
		return ((int)lowerBound) + " - " + ((int)upperBound);
	}
	
	/**
	 * @param r The Range to compare for enclosure.
	 * @return 	true if  <tt>r</tt> is enclosed by this range (can have coincident bounds).
	 */
	public boolean contains(Range r) {
		// Coincident bounds count as enclosed, so every range contains itself.
		if ((r.lowerBound >= this.lowerBound)
			&&
			(r.upperBound <= this.upperBound)
			) {
			return true;
		}
		return false;
	}
}
