package uk.co.weltevik.minerva.model.corebn;

import java.util.ArrayList;

/**
 * An ordered list of core nodes.
 */
public class CoreBNNodeList extends ArrayList<CoreBNNode> {
}
