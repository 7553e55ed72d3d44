package uk.co.weltevik.minerva.model.questionnaire;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

/**
 * An event for changes to a Question object. These are used for when
 * a question has its question name (including either its questionnaire
 * name or the search identification changed), or its recommended
 * options for answering.
 */
public class QuestionEvent extends EventObject 
{
  
  /**
   * Never read or written in this class.
   */
  private List eventAttributes = new ArrayList();
  /**
   * Stays -1 when the single-argument constructor is used, meaning no type was given; the typed
   * constants start at 0.
   */
  private int eventType = -1;

  /**
   * For name changed events
   */
  public static final int QUESTIONEVENT_NAMECHANGED = 0;
  /**
   * For visibility changed
   */
  public static final int QUESTIONEVENT_VISIBILTY_CHANGED = 1;
  /**
   * For recommended answering mode changes
   */
  public static final int QUESTIONEVENT_RECOMENDED_ANSWERING_MODE_CHANGED = 2;
  /**
   * For question change
   */
  public static final int QUESTIONEVENT_QUESTION_CHANGED = 3;
  /**
   * For the expression variable name being set
   */
  public static final int QUESTIONEVENT_EXPRESSION_VARIABLE_NAME_SET = 4;
  
  /**
   * The only constructor
   * @param question Question that was changed
   */
  public QuestionEvent(Question question) 
  {
    super(question);
  }
  
  /**
   * For creating a QuestionEvent with an event type
   * @param q Question
   * @param eventType type of event
   */
  public QuestionEvent(Question q, int eventType)
  {
    // Delegates so the question is still registered as the event source before the type is stored.
    this(q);
    this.eventType = eventType;
  }

  /**
   * Returns specific information about the event
   * @return specific information about the type of event
   */
  public int getEventType()
  {
    return eventType;
  }

  /**
   * Sets specific information about the event
   * @param eventType specific information about the type of event
   */
  public void setEventType(int eventType)
  {
    // Expected to be one of the QUESTIONEVENT constants, though any int is accepted.
    this.eventType = eventType;
  }
}
