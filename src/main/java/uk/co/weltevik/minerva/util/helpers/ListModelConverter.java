/*
 * Copies a Swing DefaultListModel's elements, in model order, into a new ArrayList.
 */
package uk.co.weltevik.minerva.util.helpers;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.DefaultListModel;

public class ListModelConverter {
	public static <T> List<T> toList(DefaultListModel<T> listModel) {
		List<T> list = new ArrayList<>();
		// The list is separate from the model, so later additions or removals in the model don't
		// show in it.
		for (Enumeration<T> e = listModel.elements(); e.hasMoreElements();) {
			list.add(e.nextElement());
		}
		return list;
	}	
}
