package uk.co.weltevik.minerva.util.model;

/**
 * An object that can belong to a tree structure, connected to parent and child
 * objects that are instances of the same class, and 'nameable' i.e. it has a 
 * NameDescription object.
 */
public interface NamedFamilyMember extends FamilyMember, Nameable {

}
