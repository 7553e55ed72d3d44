package uk.co.weltevik.minerva.model.scenario;

import java.util.ArrayList;
import java.util.List;

import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A named set of observations, each calculated as its own case.
 */
public class Scenario {

	private int id;
	private NameDescription name;
	private List observations = new ArrayList();

	public Scenario(int id, NameDescription name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	/**
	 * Keep ids distinct within a ScenarioList, as getScenario returns the first match.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public NameDescription getName() {
		return name;
	}

	/**
	 * @return The live list of Observation objects.
	 */
	public List getObservations() {
		return observations;
	}

	public String toString() {
		return String.valueOf(name);
	}
}
