/*
 * Looks up model UI wrappers in the map given at construction, keyed by ids such as "supplier
 * WSM"; the map is kept, not copied, and an unknown id returns null.
 */
package dradelia.model.sensitiveanalysismodel.service;

import dradelia.entity.sensitiveanalysismodel.ui.SensitiveAnalysisModelUi;

import java.util.Map;

public class SensitiveAnalysisModelService implements ISensitiveAnalysisModelService {
	Map<String, SensitiveAnalysisModelUi> models;

	public SensitiveAnalysisModelService(Map<String, SensitiveAnalysisModelUi> models) {
		this.models = models;
	}

	public SensitiveAnalysisModelUi get(String id) {
		return models.get(id);
	}
}
