package uk.co.weltevik.minerva.model.questionnaire;

import java.util.EventListener;

/**
 * An interface for a listener on events for a Question
 */
public interface QuestionListener extends EventListener 
{
  /**
   * Fired when the question's name has changed
   * @param qe describes the change of the question
   */
  public void questionNameDescriptionChanged(QuestionEvent qe);
  /**
   * Fired when the question's recommended answering mode has changed
   * @param qe describes the change to the question
   */
  public void questionRecommendedAnswerModeChanged(QuestionEvent qe);
  /**
   * Fired when a parameter of a question has changed
   * @param qe describes the change to the question
   */
  public void questionChanged(QuestionEvent qe) ;
}
