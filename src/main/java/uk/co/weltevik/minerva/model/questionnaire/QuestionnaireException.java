/*
 * Checked base that the answer, question and questionnaire not-found exceptions extend; each
 * constructor delegates to its twin in Exception.
 */
package uk.co.weltevik.minerva.model.questionnaire;

public class QuestionnaireException extends Exception
{

public QuestionnaireException() {
	super();
}

public QuestionnaireException(String msg) {
	super(msg);
}

public QuestionnaireException(Throwable throwable) {
	super(throwable);
}

public QuestionnaireException(String msg, Throwable throwable) {
	super(msg, throwable);
}
}
