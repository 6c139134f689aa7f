/*
 * A named problem element with a type tag that ProblemElementService compares by string equality
 * when filtering.
 */
package dradelia.entity.problemelement.entities;

public class ProblemElement {
	String type;
	String name;

	public ProblemElement(String type, String name) {
		this.type = type;
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}
}
