package uk.co.weltevik.minerva.model.scenario;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

/**
 * An event for changes to a scenario
 */
public class ScenarioEvent extends EventObject
{
  /**
   * For a change to Reportable
   */
  public static final int ATTRIBUTECHANGED_REPORTABLE = 0;
  /**
   * For a change to name
   */
  public static final int ATTRIBUTECHANGED_NAME = 1;
  
  /**
   * For a change to Display on graph
   */
  public static final int ATTRIBUTECHANGED_DISPLAY_ON_GRAPH = 2;
  /**
   * The constructor overwrites this initial empty list, possibly with null.
   */
  private List observations = new ArrayList();

  /**
   * The only constructor
   * @param scenario scenario that was changed
   * @param observations the observations involved in the change
   */
  public ScenarioEvent(Scenario scenario, List observations)
  {
    super(scenario);
    // The list is stored as given, not copied, so later changes to it are visible through
    // getObservations.
    this.observations = observations;
  }

  /**
   * Gets the observations
   * @return the observations 
   */
  public List getObservations()
  {
    return observations;
  }

}
