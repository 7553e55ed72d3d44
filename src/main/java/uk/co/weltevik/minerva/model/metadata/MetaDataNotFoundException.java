/*
 * An exception extending ModelException; its constructors pass any message and cause unchanged to
 * the matching ModelException constructor, adding no state of their own.
 */
package uk.co.weltevik.minerva.model.metadata;

import uk.co.weltevik.minerva.model.ModelException;

public class MetaDataNotFoundException extends ModelException
{
	public MetaDataNotFoundException() {
		super();
	}

	public MetaDataNotFoundException(String msg) {
		super(msg);
	}

	public MetaDataNotFoundException(Throwable throwable) {
		super(throwable);
	}

	public MetaDataNotFoundException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
}

// MetaDataNotFoundException
