/*
 * Holds every loaded problem as an ordered map from problem id to its models, made by addProblem
 * and sharing the same arrays. The "WSM" model sums weighted values. The "WPM" model logs each
 * value and exponentiates the sum, so its score is the product of values raised to their weights.
 * Models are not executed when added, and adding an existing id replaces that problem's models.
 */
package dradelia.method.common.phase.sensitiveanalysis;

import dradelia.entity.sensitiveanalysismodel.SensitiveAnalysisModel;

import java.util.LinkedHashMap;
import java.util.Map;

public class SensitiveAnalysisPhase {
	Map<String, Map<String, SensitiveAnalysisModel>> problems = new LinkedHashMap<>();

	public void addProblem(String problemId, String[] alternatives, String[] criteria, double[] weights, double[][] matrix) {
		Map<String, SensitiveAnalysisModel> models = new LinkedHashMap<>();
		models.put("WSM", new SensitiveAnalysisModel(problemId + " WSM", alternatives, criteria, weights, matrix));
		// Log of a zero value gives negative infinity and of a negative value NaN, and both flow
		// into the sums.
		models.put("WPM", new SensitiveAnalysisModel(problemId + " WPM", alternatives, criteria, weights, matrix) {
			protected double value(double a) {
				return Math.log(a);
			}

			protected double score(double sum) {
				return Math.exp(sum);
			}
		});
		problems.put(problemId, models);
	}

	public String[] getSensitiveAnalysisProblemsIds() {
		return problems.keySet().toArray(new String[0]);
	}

	public String[] getSensitiveAnalysisModelsNames(String problemId) {
		// An unknown problem id throws NullPointerException.
		return problems.get(problemId).keySet().toArray(new String[0]);
	}

	public SensitiveAnalysisModel getSensitiveAnalysisModel(String problemId, String modelName) {
		return problems.get(problemId).get(modelName);
	}

	public void executeSensitiveAnalysisModel(SensitiveAnalysisModel model) {
		model.execute();
	}
}
