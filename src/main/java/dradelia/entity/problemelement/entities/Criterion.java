/*
 * A problem element whose type tag is always "criterion".
 */
package dradelia.entity.problemelement.entities;

public class Criterion extends ProblemElement {
	public static final String Type = "criterion";

	public Criterion(String name) {
		super(Type, name);
	}
}
