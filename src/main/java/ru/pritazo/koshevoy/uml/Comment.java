package ru.pritazo.koshevoy.uml;

/**
 * A note owned by an element; it holds only its text.
 */
public class Comment {

	private String body;

	public String getBody() {
		return this.body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
