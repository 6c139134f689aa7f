/*
 * Filters a list fixed at construction, building a new list on every call that keeps the original
 * order.
 */
package dradelia.model.problemelement.service;

import dradelia.entity.problemelement.entities.ProblemElement;

import java.util.List;

public class ProblemElementService implements IProblemElementService {
	List<ProblemElement> elements;

	public ProblemElementService(List<ProblemElement> elements) {
		this.elements = elements;
	}

	public List<ProblemElement> getSubElements(String type) {
		return elements.stream().filter(e -> e.getType().equals(type)).toList();
	}

	public ProblemElement getByName(String type, String name) {
		// On duplicate names the first match is returned; no match yields null.
		return getSubElements(type).stream().filter(e -> e.getName().equals(name)).findFirst().orElse(null);
	}
}
