/*
 * Finds problem elements by type tag, or by type and name together.
 */
package dradelia.model.problemelement.service;

import dradelia.entity.problemelement.entities.ProblemElement;

import java.util.List;

public interface IProblemElementService {
	List<ProblemElement> getSubElements(String type);

	ProblemElement getByName(String type, String name);
}
