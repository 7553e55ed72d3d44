package uk.co.weltevik.minerva.model.questionnaire;

import java.util.EventListener;

/**
 * An interface for a listener to changes to an Answer. Currently this is
 * only to name/description changes.
 */
public interface AnswerListener extends EventListener 
{
	  /**
	   * Called when the name of the answer changes
	   * @param ae information about the answer name change event
	   */
	  public void answerNameDescriptionChanged(AnswerEvent ae);
}
