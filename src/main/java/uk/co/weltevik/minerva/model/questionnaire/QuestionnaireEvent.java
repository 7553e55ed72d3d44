package uk.co.weltevik.minerva.model.questionnaire;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

public class QuestionnaireEvent extends EventObject {
	
  private List eventAttributes = new ArrayList();

  /**
   * Defaults to -1, meaning untyped, unless set through the three-argument constructor or the
   * setter.
   */
  int eventType = -1;

  
  /**
   * For name changed events
   */
  public static int NAME_CHANGED = 0;
  
  public QuestionnaireEvent(Questionnaire questionnaire) {
	  super(questionnaire);
  }
  
  /**
   * For creating a QuestionnaireEvent with an event type
   * @param q Questionnaire
   * @param eventType type of event
   */
  public QuestionnaireEvent(Questionnaire q, int eventType, List eventAttributes)
  {
    this(q);
    this.eventType = eventType;
    // Replaces the default empty list with the caller's list, which may be null.
    this.eventAttributes = eventAttributes;
  }
  
  /**
   * Stays -1 unless given through the id constructor or the setter, which lets listeners tell a
   * real previous id from none.
   */
  private int oldQuestionnaireId = -1;
  
  public QuestionnaireEvent(Questionnaire questionnaire, int oldQuestionnaireId) {
		super(questionnaire);
		this.oldQuestionnaireId = oldQuestionnaireId;
	}
  
  public int getOldQuestionnaireId() {
	  return oldQuestionnaireId;
  }


  public void setOldQuestionnaireId(int oldQuestionnaireId) {
	  this.oldQuestionnaireId = oldQuestionnaireId;
  }

  
  public List getEventAttributes()
{
  return eventAttributes;
}


public void setEventAttributes(List eventAttributes)
{
  this.eventAttributes = eventAttributes;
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
    this.eventType = eventType;
  }
  
}
