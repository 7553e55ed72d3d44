package uk.co.weltevik.minerva.util;

/**
 * A function handed to a walk over a structure, called once per element.
 */
public interface ICallback<T, R> {
	/**
	 * R may be Void when the walk needs no result.
	 */
	public R execute(T t);
}
