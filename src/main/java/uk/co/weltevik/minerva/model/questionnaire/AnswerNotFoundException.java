/*
 * A checked QuestionnaireException subtype, so a handler for QuestionnaireException also catches
 * it; its constructors just forward message and cause.
 */
package uk.co.weltevik.minerva.model.questionnaire;

public class AnswerNotFoundException extends QuestionnaireException
{
public AnswerNotFoundException() {
	super();
}

public AnswerNotFoundException(String msg) {
	super(msg);
}

public AnswerNotFoundException(Throwable throwable) {
	super(throwable);
}

public AnswerNotFoundException(String msg, Throwable throwable) {
	super(msg, throwable);
}
}
