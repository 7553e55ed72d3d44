/*
 * Represents a directed edge between two nodes and registers itself in both nodes' link lists when
 * it is built. It carries an insertion-ordered map of labelled values called composites. The label
 * and value read and written through getLabel, setLabel, getValue and setValue are the first
 * composite's key and value, handled by a LinkManipulatorSimple owned by the link.
 */
package uk.co.weltevik.minerva.util.tree;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Link<N extends Node> {

	protected N from = null;
	protected N to = null;
	protected LinkManipulator lm=new LinkManipulatorSimple();
	
    public static final Map.Entry<String,Double> compositeDefault=new Map.Entry<String, Double>() {
		private final static String label="";
		private final static double value=0;
		@Override
		public String getKey() {
			return label;
		}
		@Override
		public Double getValue() {
			return value;
		}
		@Override
		public Double setValue(Double value) {
			return value;
		}
	};
    protected final LinkedHashMap<String, Double> composites=new LinkedHashMap<>(); //sorted by insertion order
    
    
	/**
	 * Either end may be null, in which case that side is left unregistered.
	 */
	public Link(N from, N to) {
		this.from = from;
		if (from!=null)
			from.linksOut.add(this);
		this.to = to;
		if (to!=null)
			to.linksIn.add(this);
	}


	public Link(N from, N to, String label) {
	    this(from, to);
	    // The first composite's value starts at compositeDefault's value, 0.
	    this.composites.put(label, compositeDefault.getValue());
	}

	
	public N getFrom() {
		return from;
	}

	public void setFrom(N from) {
		this.from = from;
	}

	public N getTo() {
		return to;
	}

	public void setTo(N to) {
		this.to = to;
	}
	

	
	//double
	public double getValue() {
		return lm.getValue(this);
	}

	public void setValue(double value) {
		this.lm.setValue(this, value);
	}
	
	
	//String label
	public String getLabel() {
		return lm.getLabel(this);
	}

	public void setLabel(String label) {
		this.lm.setLabel(this, label);
	}
	
    /**
     * Walks depth-first from the target node and appends each leaf it finds; a leaf reachable by
     * two paths is added twice.
     */
    public void addLeavesTo(List<N> list) {
        if (to.isLeaf()) {
            list.add(to);
        } else {
            for (Object link : to.linksOut) {
                if (link instanceof Link) {
                    ((Link)link).addLeavesTo(list);
                }
            }
        }
    }
	
	
	public Link putComposite(String label, double value) {
	    composites.put(label, value);
	    return this;
	}
	
	public Link clearComposites() {
	    composites.clear();
	    return this;
	}
	
	public LinkedHashMap<String, Double> getComposites() {
	    return composites;
	}
	
}
