/*
 * Finds a sensitivity model's UI wrapper by the model's id.
 */
package dradelia.model.sensitiveanalysismodel.service;

import dradelia.entity.sensitiveanalysismodel.ui.SensitiveAnalysisModelUi;

public interface ISensitiveAnalysisModelService {
	SensitiveAnalysisModelUi get(String id);
}
