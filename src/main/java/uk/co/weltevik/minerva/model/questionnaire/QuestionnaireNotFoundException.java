package uk.co.weltevik.minerva.model.questionnaire;

/**
 * The exception for when an questionnaire fails to be found
 */
public class QuestionnaireNotFoundException extends QuestionnaireException
{
  /**
   * Gives no message, so getMessage returns null.
   */
  public QuestionnaireNotFoundException() {
	  super();
  }

  /**
   * Constructor
   * @param msg description of the error
   */
  public QuestionnaireNotFoundException(String msg) {
      super(msg);
  }

  /**
   * Constructor
   * @param throwable underlying error
   */
  public QuestionnaireNotFoundException(Throwable throwable) {
      super(throwable);
  }

  /**
   * Constructor
   * @param msg description of the error
   * @param throwable underlying error
   */
  public QuestionnaireNotFoundException(String msg, Throwable throwable) {
      super(msg, throwable);
  }
}
