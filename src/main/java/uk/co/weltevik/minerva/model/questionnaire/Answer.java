/*
 * Holds one answer's name; toString shows its short description, or the text null when no name was
 * given.
 */
package uk.co.weltevik.minerva.model.questionnaire;

import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * One of the answers a question offers.
 */
public class Answer {

	private NameDescription name;

	public Answer(NameDescription name) {
		this.name = name;
	}

	public NameDescription getName() {
		return name;
	}

	public String toString() {
		return String.valueOf(name);
	}
}
