package uk.co.weltevik.minerva.util.model;

/**
 * A named constant of a node's expressions, reported to node listeners when added or removed.
 */
public class Variable {
}
