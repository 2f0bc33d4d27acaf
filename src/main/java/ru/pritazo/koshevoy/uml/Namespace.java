/*
 * Holds the state shared by every classifier. Name and visibility are plain settable fields that
 * start null. The member and comment lists are returned directly, so callers add to and remove
 * from them through the getters.
 */
package ru.pritazo.koshevoy.uml;

import java.util.Collection;
import java.util.LinkedList;

public abstract class Namespace implements NamedElement {

	private Collection<NamedElement> ownedMember = new LinkedList<NamedElement>();
	private String name;
	/**
	 * No method here assigns this field, so getNamespace stays null.
	 */
	private Namespace namespace;
	private VisibilityKind visibility;
	private Collection<Comment> ownedComment = new LinkedList<Comment>(); 

	public Collection<NamedElement> getOwnedMember() {
		return this.ownedMember;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Namespace getNamespace() {
		return this.namespace;
	}

	public VisibilityKind getVisibility() {
		return this.visibility;
	}

	public void setVisibility(VisibilityKind visibility) {
		this.visibility = visibility;
	}

	public Collection<Comment> getOwnedComment() {
		return this.ownedComment;
	}
}
