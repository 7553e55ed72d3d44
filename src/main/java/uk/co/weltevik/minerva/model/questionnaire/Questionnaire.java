/*
 * Pairs a fixed id with a name and a mutable question list, which QuestionnaireList reads in order
 * to gather all of a model's questions.
 */
package uk.co.weltevik.minerva.model.questionnaire;

import java.util.ArrayList;
import java.util.List;

import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A named list of questions.
 */
public class Questionnaire {

	/**
	 * Set only by the constructor, since there is no setter.
	 */
	private int id;
	private NameDescription name;
	private List questions = new ArrayList();

	public Questionnaire(int id, NameDescription name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public NameDescription getName() {
		return name;
	}

	/**
	 * @return The live list of Question objects.
	 */
	public List getQuestions() {
		return questions;
	}

	public String toString() {
		return String.valueOf(name);
	}
}
