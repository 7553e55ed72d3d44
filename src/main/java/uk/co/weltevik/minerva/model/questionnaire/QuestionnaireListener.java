package uk.co.weltevik.minerva.model.questionnaire;

import java.util.EventListener;
import java.util.List;

public interface QuestionnaireListener extends EventListener
{
	/**
	   * Fired when the questionnaire's ID has changed
	   * @param qe describes the change
	   */
	  public void questionnaireIDChanged(QuestionnaireEvent qe);
	  /**
	   * Receives the added question separately, since the event source is the questionnaire.
	   */
	  public void questionAdded(QuestionnaireEvent qe, Question theQuestion);
	  public void questionsRemoved(QuestionnaireEvent qe, List questions);
	  /**
	   * The last argument gives how many recommended options remain after the question event.
	   */
	  public void questionEventFired(QuestionnaireEvent qe, QuestionEvent questionEvent, int recommendedOptionsRemaining);
	  public void questionnaireChanged(QuestionnaireEvent qe);
}
