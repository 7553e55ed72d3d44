/*
 * Pairs an int position with a double value; compareTo orders by value or, when the shared static
 * flag is false, by position.
 */
package uk.co.weltevik.minerva.model;

public class DDEntropyErrorHeap implements Comparable {

	int position = -1;
	double value = -1;
	/**
	 * Static, so it affects every instance; set it before any sort.
	 */
	public static boolean compareUsingValue =true;

	DDEntropyErrorHeap (int position, double value) {
		this.position = position;
		this.value = value;
	}

	public int compareTo(Object another) {
		DDEntropyErrorHeap other = (DDEntropyErrorHeap) another;
		if (DDEntropyErrorHeap.compareUsingValue) {
			if (this.value < other.value) return -1;
			if (this.value > other.value) return 1;
			return 0;
		}
		if (this.position < other.position) return -1;
		if (this.position > other.position) return 1;
		return 0;
	}

}
