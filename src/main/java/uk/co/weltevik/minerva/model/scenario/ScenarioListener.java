package uk.co.weltevik.minerva.model.scenario;

import java.util.EventListener;
import java.util.List;

/**
 * An interface for a listener to changes to a scenario
 * @see ScenarioEvent
 */
public interface ScenarioListener extends EventListener
{
  /**
   * Fired when observation(s) are added to the scenario
   * @param se change event
   * @param updateGraph set to true to update the graph
   * @param observations the observations that were added
   */
  public void observationsAdded(ScenarioEvent se, List observations, boolean updateGraph);
  /**
   * Fired when observation(s) are removed from the scenario
   * @param se change event
   * @param updateGraph set to true to update the graph
   * @param observations the observations that were removed
   */
  public void observationsRemoved(ScenarioEvent se, List observations, boolean updateGraph);
  /**
   * Fired when a scenario attribute changes
   * @param se change event
   * @param attributeChanged specifies which attribute was changed using one of the ATTRIBUTECHANGED constants in ScenarioEvent
   */
  public void scenarioAttributeChanged(ScenarioEvent se, int attributeChanged);
}
