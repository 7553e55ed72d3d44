package uk.co.weltevik.minerva.model;

import java.util.ArrayList;
import java.util.List;

import uk.co.weltevik.minerva.model.questionnaire.Question;
import uk.co.weltevik.minerva.model.questionnaire.Questionnaire;

/**
 * The questionnaires of a model, in order.
 */
public class QuestionnaireList {

	private List questionnaires = new ArrayList();

	/**
	 * @return The live list of Questionnaire objects.
	 */
	public List getQuestionnaires() {
		// Returned live: changes the caller makes change this model's questionnaires.
		return questionnaires;
	}

	/**
	 * @return The questions of every questionnaire, in order.
	 */
	public List<Question> getAllQuestions() {
		List<Question> questions = new ArrayList<Question>();
		for (int i = 0; i < questionnaires.size(); i++) {
			// Every element must be a Questionnaire, or this cast throws ClassCastException.
			questions.addAll(((Questionnaire) questionnaires.get(i)).getQuestions());
		}
		return questions;
	}

	/**
	 * @return The questions on the node with these network and node ids.
	 */
	public List getQuestionsConnectedToNode(int extendedBNId, int extendedNodeId) {
		List questions = new ArrayList();
		// Builds the full list on each call; both ids must match, and no match gives an empty
		// list.
		for (Question qstn : getAllQuestions()) {
			if (qstn.getConnExtendedBNId() == extendedBNId && qstn.getConnExtendedNodeId() == extendedNodeId) {
				questions.add(qstn);
			}
		}
		return questions;
	}
}
