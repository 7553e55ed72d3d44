/*
 * Holds a model's networks, scenarios, questionnaires, grouped message passing links and
 * calculated marginals, which refer to networks and nodes by int ids. load builds a model from
 * JSON, where networks and nodes carry string ids; it gives each network and node its position as
 * its int id, and saveWithGraphics maps the int ids back to string ids through ref. calculate
 * first checks the plain links and orders the networks so that linked parents come first. Then,
 * for each network and scenario, it copies parent marginals into child tables and enumerates joint
 * states to get exact marginals. updateExtendedBNId rewrites every held reference to a network id,
 * and destroy empties all the lists.
 */
package uk.co.weltevik.minerva.model;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.weltevik.minerva.model.extendedbn.BooleanEN;
import uk.co.weltevik.minerva.model.extendedbn.ContinuousEN;
import uk.co.weltevik.minerva.model.extendedbn.ContinuousIntervalEN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBNException;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBNNotFoundException;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedState;
import uk.co.weltevik.minerva.model.extendedbn.InconsistentEvidenceException;
import uk.co.weltevik.minerva.model.extendedbn.IntegerIntervalEN;
import uk.co.weltevik.minerva.model.extendedbn.RankedEN;
import uk.co.weltevik.minerva.model.questionnaire.Answer;
import uk.co.weltevik.minerva.model.questionnaire.Question;
import uk.co.weltevik.minerva.model.questionnaire.Questionnaire;
import uk.co.weltevik.minerva.model.scenario.Observation;
import uk.co.weltevik.minerva.model.scenario.Scenario;
import uk.co.weltevik.minerva.util.io.FileHandlingException;
import uk.co.weltevik.minerva.util.model.DataPoint;
import uk.co.weltevik.minerva.util.model.DataSet;
import uk.co.weltevik.minerva.util.model.MinervaRangeException;
import uk.co.weltevik.minerva.util.model.NameDescription;
import uk.co.weltevik.minerva.util.model.Range;

/**
 * A model: its networks, the scenarios they are calculated for, the questionnaires on their nodes,
 * the message passing links between them and the calculated marginals.
 */
public class Model {

	/**
	 * Used as the field's starting value, and by load when the file has no tolerance key.
	 */
	public static final double DEFAULT_SIMULATION_ENTROPY_CONVERGENCE_TOLERANCE = 0.001;

	/**
	 * When false, no warning is shown about the simulation settings.
	 */
	public boolean SimulationSettingWarningMessage = true;

	/**
	 * When false, a calculation does not wait for open monitors to be closed.
	 */
	public static boolean checkMonitorsOpen = true;

	/**
	 * Which messages are kept from the user; "system" keeps the system's own.
	 */
	public static String suppressMessages = "none";

	/**
	 * Networks in list order; getExtendedBNAtIndex indexes this list by position, while
	 * getExtendedBN searches it by id.
	 */
	private ExtendedBNList extendedBNList = new ExtendedBNList();
	private ScenarioList scenarioList = new ScenarioList();
	private QuestionnaireList questionnaireList = new QuestionnaireList();
	/**
	 * Filled by calculate and load; each node's list is created on first lookup.
	 */
	private MarginalDataStore marginalDataStore = new MarginalDataStore();
	/**
	 * The MessagePassingLinks objects of this model.
	 */
	List messagePassingLinks = new ArrayList();
	private double simulationEntropyConvergenceTolerance = DEFAULT_SIMULATION_ENTROPY_CONVERGENCE_TOLERANCE;

	public Model() {
	}

	public ExtendedBNList getExtendedBNList() {
		return extendedBNList;
	}

	/**
	 * Searches by id, not by position, and throws ExtendedBNNotFoundException when no network has
	 * that id.
	 */
	public ExtendedBN getExtendedBN(int id) throws ExtendedBNNotFoundException {
		return extendedBNList.getExtendedBN(id);
	}

	/**
	 * Uses the list position, which equals the id only as load assigns ids; an index out of range
	 * throws IndexOutOfBoundsException.
	 */
	public ExtendedBN getExtendedBNAtIndex(int index) {
		return (ExtendedBN) extendedBNList.getExtendedBNs().get(index);
	}

	public ScenarioList getScenarioList() {
		return scenarioList;
	}

	public Scenario getScenarioAtIndex(int index) {
		return (Scenario) scenarioList.getScenarios().get(index);
	}

	public QuestionnaireList getQuestionnaireList() {
		return questionnaireList;
	}

	public MarginalDataStore getMarginalDataStore() {
		return marginalDataStore;
	}

	public double getSimulationEntropyConvergenceTolerance() {
		return simulationEntropyConvergenceTolerance;
	}

	public void setSimulationEntropyConvergenceTolerance(double simulationEntropyConvergenceTolerance) {
		this.simulationEntropyConvergenceTolerance = simulationEntropyConvergenceTolerance;
	}

	/**
	 * Gives a network a new id, and points the observations, questions, message passing links and
	 * marginal data lists that referred to the old id at the new one.
	 */
	public void updateExtendedBNId(int oldId, int newId) {
		// There is no check that newId is free: if another network already has newId, both then
		// share it, and getExtendedBN returns the first of them in list order.
		for (int i = 0; i < extendedBNList.getExtendedBNs().size(); i++) {
			ExtendedBN ebn = getExtendedBNAtIndex(i);
			if (ebn.getId() == oldId) {
				ebn.setId(newId);
			}
		}
		// Observations refer to networks only by id, so each one that holds the old id has to be
		// rewritten, or it would point at no network.
		for (int i = 0; i < scenarioList.getScenarios().size(); i++) {
			List observations = getScenarioAtIndex(i).getObservations();
			for (int j = 0; j < observations.size(); j++) {
				Observation observation = (Observation) observations.get(j);
				if (observation.getConnExtendedBNId() == oldId) {
					observation.setConnExtendedBNId(newId);
				}
			}
		}
		for (Question qstn : questionnaireList.getAllQuestions()) {
			if (qstn.getConnExtendedBNId() == oldId) {
				qstn.setConnExtendedBNId(newId);
			}
		}
		// Both ends of each link are checked separately, so a link whose two ends are in the
		// renamed network has both ends changed.
		for (int i = 0; i < messagePassingLinks.size(); i++) {
			for (MessagePassingLink mpl : ((MessagePassingLinks) messagePassingLinks.get(i)).getLinks()) {
				if (mpl.getParentExtendedBNId() == oldId) {
					mpl.setParentExtendedBNId(newId);
				}
				if (mpl.getChildExtendedBNId() == oldId) {
					mpl.setChildExtendedBNId(newId);
				}
			}
		}
		// Only the network id is rewritten; node ids stay the same, because they are positions
		// within the network.
		List mdils = marginalDataStore.getMarginalDataItemLists();
		for (int i = 0; i < mdils.size(); i++) {
			MarginalDataItemList mdil = (MarginalDataItemList) mdils.get(i);
			if (mdil.getExtendedBNID() == oldId) {
				mdil.setExtendedBNID(newId);
			}
		}
	}

	/**
	 * Gives every question on the node whose answers are synced to node states one answer per
	 * state, named after the state, in state order.
	 */
	public void synchroniseQuestionAnswersToNodeStates(ExtendedBN ebn, ExtendedNode en) {
		// Questions are matched on both network id and node id.
		List questions = questionnaireList.getQuestionsConnectedToNode(ebn.getId(), en.getId());
		for (int i = 0; i < questions.size(); i++) {
			Question qstn = (Question) questions.get(i);
			// Questions that are not synced keep the answers they have.
			if (!qstn.isSyncAnswersToNodeStates()) {
				continue;
			}
			// Any answers the question held before are dropped, not merged, so the answers always
			// match the node's current states one for one.
			qstn.getAnswers().clear();
			for (int j = 0; j < en.getExtendedStates().size(); j++) {
				// The state's toString text is used as both the name and the description of the
				// answer.
				String stateName = en.getExtendedStates().get(j).toString();
				qstn.getAnswers().add(new Answer(new NameDescription(stateName, stateName)));
			}
		}
	}

	/**
	 * Reads a model from the JSON text that saveWithGraphics writes, whatever the file's extension.
	 * Networks and nodes take ids in file order; the file refers to them by their own ids.
	 */
	public static Model load(String path) throws FileHandlingException {
		try {
			// The whole file is read as one string, and its top-level object must have a "model"
			// key, or a JSONException is raised and wrapped below.
			JSONObject jModel = new JSONObject(Files.readString(Path.of(path))).getJSONObject("model");
			Model model = new Model();
			model.simulationEntropyConvergenceTolerance = jModel.optDouble("simulationEntropyConvergenceTolerance", DEFAULT_SIMULATION_ENTROPY_CONVERGENCE_TOLERANCE);
			JSONArray jNetworks = jModel.getJSONArray("networks");
			for (int i = 0; i < jNetworks.length(); i++) {
				JSONObject jNetwork = jNetworks.getJSONObject(i);
				// The network's id is its position in the file (the second network gets 1), and
				// the file's string id is kept as its conn id for later lookups and for saving.
				ExtendedBN ebn = new ExtendedBN(i, jNetwork.getString("id"), nameOf(jNetwork));
				model.extendedBNList.getExtendedBNs().add(ebn);
				JSONArray jNodes = jNetwork.getJSONArray("nodes");
				for (int j = 0; j < jNodes.length(); j++) {
					JSONObject jNode = jNodes.getJSONObject(j);
					try {
						// A node's id is its position within its own network, so node ids repeat
						// across networks, and a node is known only by its network id together
						// with its node id.
						ebn.getExtendedNodes().add(readNode(j, jNode));
					} catch (RuntimeException | MinervaRangeException ex) {
						// RuntimeException here covers JSONException and NumberFormatException
						// from readNode; the message names the node's file id.
						throw new FileHandlingException("Cannot read node " + jNode.opt("id") + " in model file " + path + ": " + ex.getMessage(), ex);
					}
				}
				// Links are read after all of the network's nodes, so a link may name any of them.
				// Parents are appended in file order, and that order sets the column layout that
				// enumerate expects in the child's table.
				JSONArray jLinks = jNetwork.getJSONArray("links");
				for (int j = 0; j < jLinks.length(); j++) {
					JSONObject jLink = jLinks.getJSONObject(j);
					node(ebn, jLink.getString("child")).getParents().add(node(ebn, jLink.getString("parent")));
				}
			}
			// Scenarios, questionnaires, message passing links and marginals are optional and
			// default to empty, but each network must have "nodes" and "links".
			JSONArray jScenarios = jModel.optJSONArray("scenarios", new JSONArray());
			for (int i = 0; i < jScenarios.length(); i++) {
				JSONObject jScenario = jScenarios.getJSONObject(i);
				Scenario sc = new Scenario(jScenario.getInt("id"), nameOf(jScenario));
				JSONArray jObservations = jScenario.getJSONArray("observations");
				for (int j = 0; j < jObservations.length(); j++) {
					JSONObject jObservation = jObservations.getJSONObject(j);
					// All networks have been read by this point, so an observation may refer to
					// any of them by its file id.
					ExtendedBN ebn = network(model, jObservation);
					// The state is stored as an index and is not checked against the node's state
					// count here.
					sc.getObservations().add(new Observation(ebn.getId(), node(ebn, jObservation.getString("node")).getId(), jObservation.getInt("state")));
				}
				model.scenarioList.getScenarios().add(sc);
			}
			JSONArray jQuestionnaires = jModel.optJSONArray("questionnaires", new JSONArray());
			for (int i = 0; i < jQuestionnaires.length(); i++) {
				JSONObject jQuestionnaire = jQuestionnaires.getJSONObject(i);
				// Scenarios and questionnaires keep the ids written in the file, unlike networks
				// and nodes.
				Questionnaire qn = new Questionnaire(jQuestionnaire.getInt("id"), nameOf(jQuestionnaire));
				JSONArray jQuestions = jQuestionnaire.getJSONArray("questions");
				for (int j = 0; j < jQuestions.length(); j++) {
					JSONObject jQuestion = jQuestions.getJSONObject(j);
					ExtendedBN ebn = network(model, jQuestion);
					Question qstn = new Question(nameOf(jQuestion), ebn.getId(), node(ebn, jQuestion.getString("node")).getId(), jQuestion.getInt("recommendedAnsweringMode"));
					qstn.setSyncAnswersToNodeStates(jQuestion.getBoolean("syncAnswersToNodeStates"));
					JSONArray jAnswers = jQuestion.getJSONArray("answers");
					for (int k = 0; k < jAnswers.length(); k++) {
						// Each answer string is used as both the name and the description.
						qstn.getAnswers().add(new Answer(new NameDescription(jAnswers.getString(k), jAnswers.getString(k))));
					}
					qn.getQuestions().add(qstn);
				}
				model.questionnaireList.getQuestionnaires().add(qn);
			}
			JSONArray jGroups = jModel.optJSONArray("messagePassingLinks", new JSONArray());
			for (int i = 0; i < jGroups.length(); i++) {
				MessagePassingLinks mpls = new MessagePassingLinks();
				JSONArray jLinks = jGroups.getJSONObject(i).getJSONArray("links");
				for (int j = 0; j < jLinks.length(); j++) {
					JSONObject jLink = jLinks.getJSONObject(j);
					ExtendedBN parentEbn = network(model, jLink.getJSONObject("parent"));
					ExtendedBN childEbn = network(model, jLink.getJSONObject("child"));
					int parentId = node(parentEbn, jLink.getJSONObject("parent").getString("node")).getId();
					int childId = node(childEbn, jLink.getJSONObject("child").getString("node")).getId();
					// parentState is tested first, so a link that has both keys becomes a
					// ConstantStateMessagePassingLink, and such a link must also carry "constant"
					// or getString throws. A link with only "constant" becomes a
					// ConstantMessagePassingLink, and a link with neither becomes a plain link.
					if (jLink.has("parentState")) {
						mpls.getLinks().add(new ConstantStateMessagePassingLink(jLink.getInt("parentState"), jLink.getString("constant"), childEbn.getId(), parentEbn.getId(), childId, parentId));
					} else if (jLink.has("constant")) {
						mpls.getLinks().add(new ConstantMessagePassingLink(jLink.getString("constant"), childEbn.getId(), parentEbn.getId(), childId, parentId));
					} else {
						// The constructor takes the child network, parent network, child node and
						// parent node, in that order.
						mpls.getLinks().add(new MessagePassingLink(childEbn.getId(), parentEbn.getId(), childId, parentId));
					}
				}
				model.messagePassingLinks.add(mpls);
			}
			JSONArray jItems = jModel.optJSONArray("marginals", new JSONArray());
			for (int i = 0; i < jItems.length(); i++) {
				JSONObject jItem = jItems.getJSONObject(i);
				ExtendedBN ebn = network(model, jItem);
				ExtendedNode en = node(ebn, jItem.getString("node"));
				// The node's list is created if it is missing; if a file holds two entries for the
				// same node, their sets end up in one list.
				List marginals = model.marginalDataStore.getMarginalDataItemListForNode(ebn, en).getMarginals();
				JSONArray jSets = jItem.getJSONArray("scenarios");
				for (int j = 0; j < jSets.length(); j++) {
					// Each DataSet is tied to a scenario id, not to a scenario position.
					DataSet ds = new DataSet(jSets.getJSONObject(j).getInt("scenario"));
					JSONArray jValues = jSets.getJSONObject(j).getJSONArray("probabilities");
					for (int k = 0; k < jValues.length(); k++) {
						// The k-th probability is labelled with the node's k-th state. More
						// probabilities than states raises IndexOutOfBoundsException, which the
						// catch below wraps.
						ds.getDataPoints().add(new DataPoint(en.getExtendedStates().get(k).toString(), jValues.getDouble(k), k));
					}
					marginals.add(ds);
				}
			}
			return model;
		} catch (IOException | RuntimeException ex) {
			throw new FileHandlingException("Cannot read model file " + path + ": " + ex.getMessage(), ex);
		}
	}

	/**
	 * Writes the model as the JSON text that load reads. This model holds no graphics.
	 */
	public void saveWithGraphics(String path) throws FileHandlingException {
		try {
			JSONArray jNetworks = new JSONArray();
			for (int i = 0; i < extendedBNList.getExtendedBNs().size(); i++) {
				ExtendedBN ebn = getExtendedBNAtIndex(i);
				JSONArray jNodes = new JSONArray();
				JSONArray jLinks = new JSONArray();
				for (int j = 0; j < ebn.getExtendedNodes().size(); j++) {
					ExtendedNode en = (ExtendedNode) ebn.getExtendedNodes().get(j);
					JSONArray jStates = new JSONArray();
					for (int k = 0; k < en.getExtendedStates().size(); k++) {
						ExtendedState es = (ExtendedState) en.getExtendedStates().get(k);
						// Interval nodes write their range text, which readNode parses back by
						// splitting on " - "; other nodes write their state's short description.
						jStates.put(isInterval(en) ? es.getRange().toString() : es.getName().getShortDescription());
					}
					// The table is always written as type Manual, because readNode accepts no
					// other type.
					JSONObject jConfiguration = new JSONObject().put("type", typeOf(en)).put("states", jStates)
							.put("table", new JSONObject().put("type", "Manual").put("probabilities", new JSONArray(en.getTable())));
					if (en instanceof ContinuousEN) {
						// Only ContinuousEN nodes carry the simulated flag, and readNode reads it
						// only for them.
						jConfiguration.put("simulated", ((ContinuousEN) en).isSimulationNode());
					}
					// The node is written under its string conn id, not its int id, because load
					// gives out int ids anew by position.
					jNodes.put(new JSONObject().put("id", en.getConnNodeId()).put("name", en.getName().getShortDescription()).put("configuration", jConfiguration));
					// One link is written per parent, in the child's parent order, so load
					// restores the same order and the table columns still line up.
					for (int k = 0; k < en.getParents().size(); k++) {
						jLinks.put(new JSONObject().put("parent", ((ExtendedNode) en.getParents().get(k)).getConnNodeId()).put("child", en.getConnNodeId()));
					}
				}
				jNetworks.put(new JSONObject().put("id", ebn.getConnBNId()).put("name", ebn.getName().getShortDescription()).put("nodes", jNodes).put("links", jLinks));
			}
			JSONArray jScenarios = new JSONArray();
			for (int i = 0; i < scenarioList.getScenarios().size(); i++) {
				Scenario sc = getScenarioAtIndex(i);
				JSONArray jObservations = new JSONArray();
				for (int j = 0; j < sc.getObservations().size(); j++) {
					Observation obs = (Observation) sc.getObservations().get(j);
					// ref turns the observation's int ids back into the file's string ids.
					jObservations.put(ref(obs.getConnExtendedBNId(), obs.getConnExtendedNodeId()).put("state", obs.getConnExtendedStateIndex()));
				}
				jScenarios.put(new JSONObject().put("id", sc.getId()).put("name", sc.getName().getShortDescription()).put("observations", jObservations));
			}
			JSONArray jQuestionnaires = new JSONArray();
			for (int i = 0; i < questionnaireList.getQuestionnaires().size(); i++) {
				Questionnaire qn = (Questionnaire) questionnaireList.getQuestionnaires().get(i);
				JSONArray jQuestions = new JSONArray();
				for (int j = 0; j < qn.getQuestions().size(); j++) {
					Question qstn = (Question) qn.getQuestions().get(j);
					JSONArray jAnswers = new JSONArray();
					for (int k = 0; k < qstn.getAnswers().size(); k++) {
						jAnswers.put(((Answer) qstn.getAnswers().get(k)).getName().getShortDescription());
					}
					jQuestions.put(ref(qstn.getConnExtendedBNId(), qstn.getConnExtendedNodeId()).put("name", qstn.getName().getShortDescription())
							.put("recommendedAnsweringMode", qstn.getRecommendedAnsweringMode()).put("syncAnswersToNodeStates", qstn.isSyncAnswersToNodeStates()).put("answers", jAnswers));
				}
				jQuestionnaires.put(new JSONObject().put("id", qn.getId()).put("name", qn.getName().getShortDescription()).put("questions", jQuestions));
			}
			JSONArray jGroups = new JSONArray();
			for (int i = 0; i < messagePassingLinks.size(); i++) {
				JSONArray jLinks = new JSONArray();
				for (MessagePassingLink mpl : ((MessagePassingLinks) messagePassingLinks.get(i)).getLinks()) {
					JSONObject jLink = new JSONObject().put("parent", ref(mpl.getParentExtendedBNId(), mpl.getParentExtendedNodeId()))
							.put("child", ref(mpl.getChildExtendedBNId(), mpl.getChildExtendedNodeId()));
					// When a link is an instance of both classes, both keys are written, which
					// load needs to rebuild it as a ConstantStateMessagePassingLink.
					if (mpl instanceof ConstantMessagePassingLink) {
						jLink.put("constant", ((ConstantMessagePassingLink) mpl).getChildNodeExpressVariableName());
					}
					if (mpl instanceof ConstantStateMessagePassingLink) {
						jLink.put("parentState", ((ConstantStateMessagePassingLink) mpl).getParentNodeStateId());
					}
					jLinks.put(jLink);
				}
				jGroups.put(new JSONObject().put("links", jLinks));
			}
			JSONArray jItems = new JSONArray();
			for (int i = 0; i < marginalDataStore.getMarginalDataItemLists().size(); i++) {
				MarginalDataItemList mdil = (MarginalDataItemList) marginalDataStore.getMarginalDataItemLists().get(i);
				JSONArray jSets = new JSONArray();
				for (int j = 0; j < mdil.getMarginals().size(); j++) {
					DataSet ds = (DataSet) mdil.getMarginals().get(j);
					JSONArray jValues = new JSONArray();
					for (int k = 0; k < ds.getDataPoints().size(); k++) {
						// Only the values are written; load rebuilds the state labels from the
						// node's states.
						jValues.put(((DataPoint) ds.getDataPoints().get(k)).getValue());
					}
					// The connected object id is the scenario id that load passes to the DataSet
					// constructor.
					jSets.put(new JSONObject().put("scenario", ds.getConnObjectId()).put("probabilities", jValues));
				}
				jItems.put(ref(mdil.getExtendedBNID(), mdil.getExtendedNodeID()).put("scenarios", jSets));
			}
			JSONObject jModel = new JSONObject().put("simulationEntropyConvergenceTolerance", simulationEntropyConvergenceTolerance)
					.put("networks", jNetworks).put("scenarios", jScenarios).put("questionnaires", jQuestionnaires)
					.put("messagePassingLinks", jGroups).put("marginals", jItems);
			// The text is indented by 2 spaces, and Files.writeString replaces any file already at
			// the path.
			Files.writeString(Path.of(path), new JSONObject().put("model", jModel).toString(2));
		} catch (IOException | ExtendedBNException ex) {
			// This catches IO failures and ExtendedBNException from ref; a JSONException is not
			// caught here and propagates unwrapped.
			throw new FileHandlingException("Cannot save model file " + path + ": " + ex.getMessage(), ex);
		}
	}

	/**
	 * The id is the node's position in its network; load wraps any failure here with the node's
	 * file id.
	 */
	private static ExtendedNode readNode(int id, JSONObject jNode) throws MinervaRangeException {
		JSONObject jConfiguration = jNode.getJSONObject("configuration");
		String type = jConfiguration.getString("type");
		ExtendedNode en = switch (type) {
			case "Labelled" -> new ExtendedNode(id, jNode.getString("id"), nameOf(jNode));
			case "Boolean" -> new BooleanEN(id, jNode.getString("id"), nameOf(jNode));
			case "Ranked" -> new RankedEN(id, jNode.getString("id"), nameOf(jNode));
			case "ContinuousInterval" -> new ContinuousIntervalEN(id, jNode.getString("id"), nameOf(jNode));
			case "IntegerInterval" -> new IntegerIntervalEN(id, jNode.getString("id"), nameOf(jNode));
			// An unknown type raises JSONException, which load reports as a node it cannot read.
			default -> throw new JSONException("Unknown node type " + type);
		};
		// The simulated flag is optional and is false when absent.
		if (en instanceof ContinuousEN) {
			((ContinuousEN) en).setSimulationNode(jConfiguration.optBoolean("simulated"));
		}
		JSONArray jStates = jConfiguration.getJSONArray("states");
		for (int k = 0; k < jStates.length(); k++) {
			String state = jStates.getString(k);
			Range range = null;
			if (isInterval(en)) {
				// The separator has spaces on both sides, so negative bounds survive the split:
				// "-10 - -5" gives "-10" and "-5", and "0.0 - 10.5" gives 0.0 and 10.5.
				String[] bounds = state.split(" - ");
				if (bounds.length != 2) {
					throw new JSONException("State " + state + " is not an interval lower - upper");
				}
				// A bound that is not a number throws NumberFormatException, which load wraps.
				range = new Range(Double.parseDouble(bounds[0]), Double.parseDouble(bounds[1]));
			}
			en.getExtendedStates().add(new ExtendedState(new NameDescription(state, state), range));
		}
		JSONObject jTable = jConfiguration.getJSONObject("table");
		// Only Manual tables carry their probabilities in the file.
		if (!jTable.getString("type").equals("Manual")) {
			throw new JSONException("Its table is of type " + jTable.getString("type") + ", not Manual");
		}
		JSONArray jRows = jTable.getJSONArray("probabilities");
		// Rows may differ in length here; the table's shape is checked against the states and
		// parents only in calculateMarginals.
		double[][] table = new double[jRows.length()][];
		for (int k = 0; k < table.length; k++) {
			JSONArray jRow = jRows.getJSONArray(k);
			table[k] = new double[jRow.length()];
			for (int c = 0; c < table[k].length; c++) {
				table[k][c] = jRow.getDouble(c);
			}
		}
		en.setTable(table);
		return en;
	}

	/**
	 * A node that is none of the four tested subtypes is written as Labelled, which readNode reads
	 * back as a plain ExtendedNode.
	 */
	private static String typeOf(ExtendedNode en) {
		if (en instanceof RankedEN) {
			return "Ranked";
		}
		if (en instanceof ContinuousIntervalEN) {
			return "ContinuousInterval";
		}
		if (en instanceof IntegerIntervalEN) {
			return "IntegerInterval";
		}
		return en instanceof BooleanEN ? "Boolean" : "Labelled";
	}

	/**
	 * @return Whether the node's states are written as their intervals; a ranked node's states
	 * are written by name.
	 */
	private static boolean isInterval(ExtendedNode en) {
		// Ranked nodes are excluded, so they save and load their states by name even when they are
		// ContinuousEN.
		return en instanceof ContinuousEN && !(en instanceof RankedEN);
	}

	private static NameDescription nameOf(JSONObject jObject) {
		// The "name" key is required and is used as both the name and the description.
		return new NameDescription(jObject.getString("name"), jObject.getString("name"));
	}

	/**
	 * @return The network whose file id the reference's "network" holds.
	 */
	private static ExtendedBN network(Model model, JSONObject jRef) {
		// The search is linear on the file's string id, and the first network with a matching id
		// wins.
		String id = jRef.getString("network");
		for (int i = 0; i < model.extendedBNList.getExtendedBNs().size(); i++) {
			if (model.getExtendedBNAtIndex(i).getConnBNId().equals(id)) {
				return model.getExtendedBNAtIndex(i);
			}
		}
		throw new JSONException("No network " + id);
	}

	private static ExtendedNode node(ExtendedBN ebn, String id) {
		ExtendedNode en = ebn.getExtendedNode(id);
		// A missing node comes back as null and is turned into a JSONException, so load reports it
		// with the file path instead of failing later with a NullPointerException.
		if (en == null) {
			throw new JSONException("No node " + id + " in network " + ebn.getConnBNId());
		}
		return en;
	}

	/**
	 * @return The file ids of the network and node with these ids, as "network" and "node".
	 */
	private JSONObject ref(int ebnId, int enId) throws ExtendedBNException {
		// Throws when no network has the int id; saveWithGraphics wraps that exception.
		ExtendedBN ebn = getExtendedBN(ebnId);
		return new JSONObject().put("network", ebn.getConnBNId()).put("node", ebn.getExtendedNode(enId).getConnNodeId());
	}

	/**
	 * Calculates, for each scenario, the exact marginals of every node given the scenario's
	 * observations, and puts them in the marginal data store (one DataSet per scenario). Networks
	 * are calculated parents first: before a child network is calculated, each plain message
	 * passing link sets its child node's table to its parent node's marginal in the same scenario.
	 */
	public void calculate() throws ExtendedBNException, MessagePassingLinkException, PropagationException, PropagationTerminatedException {
		// Every link is checked before any marginals are cleared, so a bad link stops the
		// calculation with the stored marginals untouched.
		List links = checkedMessagePassingLinks();
		List order = new ArrayList();
		// Each start gets a fresh path; networks that are already ordered return at once, so each
		// network is placed once.
		for (int i = 0; i < extendedBNList.getExtendedBNs().size(); i++) {
			addParentsFirst(getExtendedBNAtIndex(i), links, order, new ArrayList());
		}
		List scenarios = scenarioList.getScenarios();
		for (int i = 0; i < order.size(); i++) {
			ExtendedBN ebn = (ExtendedBN) order.get(i);
			List nodes = ebn.getExtendedNodes();
			for (int j = 0; j < nodes.size(); j++) {
				// The network's old marginals are cleared just before it is recalculated, and
				// lists are created for nodes that have none yet.
				marginalDataStore.getMarginalDataItemListForNode(ebn, (ExtendedNode) nodes.get(j)).getMarginals().clear();
			}
			// The index s is used both for the scenario and for the parent's DataSet. This works
			// because the parent network came earlier in the order, and its lists were cleared and
			// refilled with one set per scenario in the same order.
			for (int s = 0; s < scenarios.size(); s++) {
				Scenario sc = (Scenario) scenarios.get(s);
				for (int l = 0; l < links.size(); l++) {
					MessagePassingLink mpl = (MessagePassingLink) links.get(l);
					if (mpl.getChildExtendedBNId() != ebn.getId()) {
						continue;
					}
					ExtendedBN parentEbn = getExtendedBN(mpl.getParentExtendedBNId());
					ExtendedNode parent = parentEbn.getExtendedNode(mpl.getParentExtendedNodeId());
					List points = ((DataSet) marginalDataStore.getMarginalDataItemListForNode(parentEbn, parent).getMarginals().get(s)).getDataPoints();
					// One row per state and a single column, since checkedMessagePassingLinks
					// makes sure the child node has no parents: a parent marginal [0.2, 0.8]
					// becomes {{0.2}, {0.8}}. The child's table is replaced and keeps the last
					// scenario's values after calculate returns.
					double[][] table = new double[points.size()][1];
					for (int k = 0; k < table.length; k++) {
						table[k][0] = ((DataPoint) points.get(k)).getValue();
					}
					ebn.getExtendedNode(mpl.getChildExtendedNodeId()).setTable(table);
				}
				// If this throws, the networks calculated so far keep their new marginals, while
				// the current network holds sets only for the scenarios before s.
				double[][] marginals = calculateMarginals(ebn, sc);
				for (int j = 0; j < nodes.size(); j++) {
					ExtendedNode en = (ExtendedNode) nodes.get(j);
					DataSet ds = new DataSet(sc.getId());
					// Row j of the result belongs to the j-th node in the network's list, which is
					// why the loop walks the same list.
					for (int k = 0; k < marginals[j].length; k++) {
						ds.getDataPoints().add(new DataPoint(en.getExtendedStates().get(k).toString(), marginals[j][k], k));
					}
					marginalDataStore.getMarginalDataItemListForNode(ebn, en).getMarginals().add(ds);
				}
			}
		}
	}

	/**
	 * @return The plain message passing links; constant links carry values into expression
	 * constants, and there are none to calculate here.
	 */
	private List checkedMessagePassingLinks() throws MessagePassingLinkException {
		List links = new ArrayList();
		for (int i = 0; i < messagePassingLinks.size(); i++) {
			for (MessagePassingLink mpl : ((MessagePassingLinks) messagePassingLinks.get(i)).getLinks()) {
				// Constant links are left out of both the ordering and the table copying.
				if (mpl instanceof ConstantMessagePassingLink) {
					continue;
				}
				ExtendedNode parent;
				ExtendedNode child;
				try {
					parent = getExtendedBN(mpl.getParentExtendedBNId()).getExtendedNode(mpl.getParentExtendedNodeId());
					child = getExtendedBN(mpl.getChildExtendedBNId()).getExtendedNode(mpl.getChildExtendedNodeId());
				} catch (ExtendedBNException ex) {
					throw new MessagePassingLinkException("Message passing link " + mpl + ": " + ex.getMessage(), ex);
				}
				// The child must have no parents, because its table is replaced by a single-column
				// table.
				if (!child.getParents().isEmpty()) {
					throw new MessagePassingLinkException("Message passing link " + mpl + ": its child node " + child + " has parents");
				}
				// Equal state counts let row k of the parent's marginal fill row k of the child's
				// table.
				if (child.getExtendedStates().size() != parent.getExtendedStates().size()) {
					throw new MessagePassingLinkException("Message passing link " + mpl + ": its nodes " + parent + " and " + child + " differ in state count");
				}
				links.add(mpl);
			}
		}
		return links;
	}

	/**
	 * Adds the network to the order after the networks its links come from; path holds the
	 * networks being added, so a link from one of them closes a cycle.
	 */
	private void addParentsFirst(ExtendedBN ebn, List links, List order, List path) throws ExtendedBNException, MessagePassingLinkException {
		// A network that is already placed is skipped, so a parent shared by several children is
		// added only once.
		if (order.contains(ebn)) {
			return;
		}
		path.add(ebn);
		for (int i = 0; i < links.size(); i++) {
			MessagePassingLink mpl = (MessagePassingLink) links.get(i);
			if (mpl.getChildExtendedBNId() != ebn.getId()) {
				continue;
			}
			ExtendedBN parent = getExtendedBN(mpl.getParentExtendedBNId());
			// Since ebn itself is on the path, a link whose two ends are in the same network also
			// counts as a cycle. For links A to B and B to A, starting at A leads to B, whose link
			// leads back to A, which is on the path.
			if (path.contains(parent)) {
				throw new MessagePassingLinkException("Message passing link " + mpl + " closes a cycle of message passing links");
			}
			addParentsFirst(parent, links, order, path);
		}
		// The network is added only after all its parents, so for links A to B and B to C,
		// starting at C gives the order A, B, C.
		path.remove(ebn);
		order.add(ebn);
	}

	/**
	 * @return The network's marginals given the scenario's observations on it, a row per node in
	 * list order, by enumerating every joint state of its nodes.
	 */
	private static double[][] calculateMarginals(ExtendedBN ebn, Scenario sc) throws ExtendedBNException, PropagationException {
		List nodes = ebn.getExtendedNodes();
		int n = nodes.size();
		int[] sizes = new int[n];
		int[][] parents = new int[n][];
		double[][][] tables = new double[n][][];
		double[][] marginals = new double[n][];
		for (int i = 0; i < n; i++) {
			ExtendedNode en = (ExtendedNode) nodes.get(i);
			// The three arrays built here are indexed by the node's position in the list, and
			// enumerate relies on that.
			sizes[i] = en.getExtendedStates().size();
			marginals[i] = new double[sizes[i]];
			parents[i] = new int[en.getParents().size()];
			int columns = 1;
			for (int k = 0; k < parents[i].length; k++) {
				ExtendedNode parent = (ExtendedNode) en.getParents().get(k);
				// Parents are turned into list positions, which is how enumerate looks up their
				// current states.
				parents[i][k] = nodes.indexOf(parent);
				// columns is the number of parent state combinations; two parents with 2 and 3
				// states give 6.
				columns *= parent.getExtendedStates().size();
			}
			tables[i] = en.getTable();
			// The table needs one row per state, and each row needs one entry per parent
			// combination, or the calculation stops before any enumeration.
			boolean fits = tables[i] != null && tables[i].length == sizes[i];
			for (int k = 0; fits && k < sizes[i]; k++) {
				fits = tables[i][k].length == columns;
			}
			if (!fits) {
				throw new PropagationException("The table of node " + en + " in network " + ebn + " does not fit its " + sizes[i] + " states and " + columns + " parent state combinations");
			}
		}
		// The observed state of each node, -1 where there is none.
		int[] evidence = new int[n];
		Arrays.fill(evidence, -1);
		List observations = new ArrayList();
		for (int i = 0; i < sc.getObservations().size(); i++) {
			Observation obs = (Observation) sc.getObservations().get(i);
			if (obs.getConnExtendedBNId() == ebn.getId()) {
				// Only observations on this network are used; a later observation on the same node
				// replaces an earlier one.
				evidence[nodes.indexOf(ebn.getExtendedNode(obs.getConnExtendedNodeId()))] = obs.getConnExtendedStateIndex();
				observations.add(obs);
			}
		}
		// total is the probability of the evidence, and each marginal entry holds the joint
		// probability of its state with the evidence, still unnormalised.
		double total = enumerate(tables, sizes, parents, evidence, marginals);
		if (total == 0) {
			// The node blamed is the first, in observation order, after whose evidence the
			// probability is 0.
			Arrays.fill(evidence, -1);
			// Observations are added back one at a time, and the first one after which the total
			// reaches 0 is blamed. The marginals array is reused as scratch space here, since the
			// exception below discards it.
			List observed = new ArrayList();
			ExtendedNode inconsistent = null;
			for (int i = 0; i < observations.size(); i++) {
				Observation obs = (Observation) observations.get(i);
				ExtendedNode en = ebn.getExtendedNode(obs.getConnExtendedNodeId());
				evidence[nodes.indexOf(en)] = obs.getConnExtendedStateIndex();
				observed.add(en);
				if (inconsistent == null && enumerate(tables, sizes, parents, evidence, marginals) == 0) {
					inconsistent = en;
				}
			}
			// Every occurrence of the blamed node is removed, so the exception gets the other
			// observed nodes only.
			observed.removeAll(Collections.singleton(inconsistent));
			throw new InconsistentEvidenceException("The evidence in scenario " + sc + " on network " + ebn + " is impossible: its probability is 0 with the evidence on node " + inconsistent, inconsistent, observed);
		}
		for (int i = 0; i < n; i++) {
			for (int k = 0; k < sizes[i]; k++) {
				// Dividing by the probability of the evidence gives conditional probabilities:
				// joint sums 0.03 and 0.01 with total 0.04 become 0.75 and 0.25.
				marginals[i][k] /= total;
			}
		}
		return marginals;
	}

	/**
	 * Adds the probability of each joint state that agrees with the evidence to the marginals of
	 * its nodes' states.
	 * @return The sum of those probabilities.
	 */
	private static double enumerate(double[][][] tables, int[] sizes, int[][] parents, int[] evidence, double[][] marginals) {
		int n = sizes.length;
		int[] states = new int[n];
		for (int i = 0; i < n; i++) {
			// Observed nodes stay fixed at their state for the whole loop, and unobserved nodes
			// start at state 0.
			states[i] = Math.max(evidence[i], 0);
		}
		double total = 0;
		int i;
		do {
			double p = 1;
			// Multiplying stops as soon as p reaches 0, since the product can no longer change.
			for (int j = 0; j < n && p != 0; j++) {
				int column = 0;
				for (int k = 0; k < parents[j].length; k++) {
					// The column is a mixed-radix number with the first parent as the most
					// significant digit: with parents of 2 and 3 states in states 1 and 2, the
					// column is 1*3+2 = 5.
					column = column * sizes[parents[j][k]] + states[parents[j][k]];
				}
				// Row states[j] and the parent combination's column give the probability of node
				// j's state given its parents.
				p *= tables[j][states[j]][column];
			}
			total += p;
			for (int j = 0; j < n; j++) {
				// Adding a p of 0 is harmless, so impossible joint states need no separate test.
				marginals[j][states[j]] += p;
			}
			// The next joint state: the last unobserved node changes fastest.
			for (i = n - 1; i >= 0; i--) {
				// Observed nodes are skipped, so the counter steps only through unobserved nodes.
				// Two unobserved binary nodes go 00, 01, 10, 11, and then i falls to -1 and the
				// loop ends.
				if (evidence[i] < 0) {
					if (++states[i] < sizes[i]) {
						break;
					}
					states[i] = 0;
				}
			}
		} while (i >= 0);
		// The loop body always runs at least once: with every node observed it runs exactly once,
		// and an empty network gives a total of 1. The work grows with the product of the
		// unobserved nodes' state counts.
		return total;
	}

	/**
	 * Empties the model, so that none of it is held any more.
	 */
	public void destroy() {
		// The lists are cleared in place, so lists taken earlier from the getters stay the same
		// objects, now empty. The tolerance and the static settings are not reset.
		extendedBNList.getExtendedBNs().clear();
		scenarioList.getScenarios().clear();
		questionnaireList.getQuestionnaires().clear();
		messagePassingLinks.clear();
		marginalDataStore.getMarginalDataItemLists().clear();
	}
}
