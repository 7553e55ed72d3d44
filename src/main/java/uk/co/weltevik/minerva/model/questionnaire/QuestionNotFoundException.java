/*
 * A checked subtype of QuestionnaireException whose constructors hand any message and cause
 * unchanged to the superclass; catching QuestionnaireException also catches it.
 */
package uk.co.weltevik.minerva.model.questionnaire;

public class QuestionNotFoundException extends QuestionnaireException
{
public QuestionNotFoundException() {
	super();
}

public QuestionNotFoundException(String msg) {
	super(msg);
}

public QuestionNotFoundException(Throwable throwable) {
	super(throwable);
}

public QuestionNotFoundException(String msg, Throwable throwable) {
	super(msg, throwable);
}
}
