package uk.co.weltevik.minerva.model.questionnaire;

/**
 * A class that does nothing for when QuestionListener is listening to a question
 * event
 *
 * As an example it could be subbed to a question to call nothing when the question
 * tries to set a name
 *
 */
public class QuestionAdapter implements QuestionListener
{

  /**
   * This method is called when the question's name changes. It does nothing
   * @param qe the QuestionEvent that caused this
   */
  public void questionNameDescriptionChanged(QuestionEvent qe)
  {
    //does nothing
  }

  /**
   * Called when the recommended answering mode changes. This method does nothing
   * @param qe Question that generated the event
   */
  public void questionRecommendedAnswerModeChanged( QuestionEvent qe )
  {
    //does nothing
  }

  /**
   * Also a no-op, so subclasses override only the callbacks they need.
   */
  public void questionChanged(QuestionEvent qe) {
    //do nothing
  }
}
