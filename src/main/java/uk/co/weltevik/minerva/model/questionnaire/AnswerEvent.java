package uk.co.weltevik.minerva.model.questionnaire;

import java.util.EventObject;

/**
 * An event for change to an Answer object
 */
public class AnswerEvent extends EventObject
{
  /**
   * The only constructor
   * @param answer Answer that was changed
   */
  public AnswerEvent(Answer answer)
  {
    // The answer becomes the event source, so listeners read it back through getSource.
    super(answer);
  }
}
