/*
 * Supplies an integer type code; Node holds one as its fixed type.
 */
package uk.co.weltevik.minerva.util.tree;

public interface IType {
    int getType();
}
