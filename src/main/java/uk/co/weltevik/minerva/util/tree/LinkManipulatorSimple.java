/*
 * Stores a link's label and value as the key and value of the first entry in its composites map,
 * falling back to compositeDefault when the map is empty.
 */
package uk.co.weltevik.minerva.util.tree;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkManipulatorSimple <L extends Link<N>, N extends Node>  implements LinkManipulator<L, N>{
	
	/**
	 * Returns null for an empty map; otherwise it copies the entries into an array to take the
	 * first one in insertion order.
	 */
	protected synchronized Map.Entry<String,Double> getEntryFirst(L link) {
		if (link.getComposites().isEmpty()) {
			return null;
		} else {
	        return link.getComposites().entrySet().toArray(new Map.Entry[0])[0];			
		}
	}
	
	//String label
	@Override
	public synchronized Link setLabel(L link, String value){
		Map.Entry<String, Double> entry=getEntryFirst(link);
		if (entry==null) {
			link.getComposites().put(value, Link.compositeDefault.getValue());
		} else {
			// The map is refilled so that the renamed entry stays first.
			Map<String, Double> rest = new LinkedHashMap<>(link.getComposites());
			// For example, renaming {a=1.0, b=2.0} to c gives {c=1.0, b=2.0}, while renaming it to
			// b gives {b=2.0}, because the later putAll overwrites the moved value.
			Double entryValue = rest.remove(entry.getKey());
			link.getComposites().clear();
			link.getComposites().put(value, entryValue);
			link.getComposites().putAll(rest);
		}
		return link;
	}
	
	@Override
	public synchronized String getLabel(L link){
		Map.Entry<String,Double> entry=getEntryFirst(link);
		if (entry==null) {
			return Link.compositeDefault.getKey();
		} else {
			return entry.getKey();
		}
	}
	
	//double value
	@Override
	public synchronized Link setValue(L link, double value){
		Map.Entry<String, Double> entry=getEntryFirst(link);
		if (entry==null) {
			link.getComposites().put(Link.compositeDefault.getKey(), value);
		} else {
			// Setting the value through the entry writes into the map without changing the key or
			// the order.
			entry.setValue(value);
		}
		return link;
	}
	
	@Override
	public synchronized double getValue(L link){
		Map.Entry<String,Double> entry=getEntryFirst(link);
		if (entry==null) {
			return Link.compositeDefault.getValue();
		} else {
			return entry.getValue();
		}
	}
	
}
