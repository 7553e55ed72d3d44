package uk.co.weltevik.minerva.model.questionnaire;

import java.util.ArrayList;
import java.util.List;

import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A question on a node of a network, with the answers it offers.
 */
public class Question {

	private NameDescription name;
	private int connExtendedBNId;
	private int connExtendedNodeId;
	private int recommendedAnsweringMode;
	/**
	 * When true, the answers are kept as one per node state, named after the state.
	 */
	private boolean syncAnswersToNodeStates = false;
	private List answers = new ArrayList();

	/**
	 * The two ids name the network and node the question is on, as
	 * QuestionnaireList.getQuestionsConnectedToNode matches them.
	 */
	public Question(NameDescription name, int connExtendedBNId, int connExtendedNodeId, int recommendedAnsweringMode) {
		this.name = name;
		this.connExtendedBNId = connExtendedBNId;
		this.connExtendedNodeId = connExtendedNodeId;
		this.recommendedAnsweringMode = recommendedAnsweringMode;
	}

	public NameDescription getName() {
		return name;
	}

	public int getConnExtendedBNId() {
		return connExtendedBNId;
	}

	/**
	 * Changing either id moves the question to another node for getQuestionsConnectedToNode.
	 */
	public void setConnExtendedBNId(int connExtendedBNId) {
		this.connExtendedBNId = connExtendedBNId;
	}

	public int getConnExtendedNodeId() {
		return connExtendedNodeId;
	}

	public void setConnExtendedNodeId(int connExtendedNodeId) {
		this.connExtendedNodeId = connExtendedNodeId;
	}

	public int getRecommendedAnsweringMode() {
		return recommendedAnsweringMode;
	}

	public boolean isSyncAnswersToNodeStates() {
		return syncAnswersToNodeStates;
	}

	/**
	 * Only a flag here; nothing in this class rebuilds the answers when it is set.
	 */
	public void setSyncAnswersToNodeStates(boolean syncAnswersToNodeStates) {
		this.syncAnswersToNodeStates = syncAnswersToNodeStates;
	}

	/**
	 * @return The live list of Answer objects.
	 */
	public List getAnswers() {
		return answers;
	}

	public String toString() {
		return String.valueOf(name);
	}
}
