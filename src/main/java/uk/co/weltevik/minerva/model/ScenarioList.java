package uk.co.weltevik.minerva.model;

import java.util.ArrayList;
import java.util.List;

import uk.co.weltevik.minerva.model.scenario.Scenario;
import uk.co.weltevik.minerva.model.scenario.ScenarioNotFoundException;

/**
 * The scenarios of a model, in order.
 */
public class ScenarioList {

	private List scenarios = new ArrayList();

	/**
	 * @return The live list of Scenario objects.
	 */
	public List getScenarios() {
		return scenarios;
	}

	public Scenario getScenario(int id) throws ScenarioNotFoundException {
		// Linear search; if ids repeat, the first scenario with the id wins.
		for (int i = 0; i < scenarios.size(); i++) {
			Scenario sc = (Scenario) scenarios.get(i);
			if (sc.getId() == id) {
				return sc;
			}
		}
		// Never returns null, so callers must handle this exception for an unknown id.
		throw new ScenarioNotFoundException("No scenario with id " + id);
	}
}
