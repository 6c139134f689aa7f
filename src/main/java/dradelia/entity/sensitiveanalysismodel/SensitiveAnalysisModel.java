/*
 * Scores alternatives as weighted sums of per-criterion values and, for every ranked pair, finds
 * the change to each single weight that would make the two scores equal. Subclasses override
 * value, applied to each matrix entry, and score, applied to a finished sum, so the same code also
 * runs a product model in log space. execute must run before getScore, getRanking, getPairs or
 * getChanges, because it fills sums, ranking and changes.
 */
package dradelia.entity.sensitiveanalysismodel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;

public class SensitiveAnalysisModel {
	public enum FieldsChanges { absolute, relative }

	String id;
	String[] alternatives;
	String[] criteria;
	double[] weights;
	double[][] matrix;
	double[] sums;
	Integer[] ranking;
	Map<String, double[]> changes = new LinkedHashMap<>();

	public SensitiveAnalysisModel(String id, String[] alternatives, String[] criteria, double[] weights, double[][] matrix) {
		this.id = id;
		this.alternatives = alternatives;
		this.criteria = criteria;
		this.weights = weights;
		this.matrix = matrix;
	}

	protected double value(double a) {
		return a;
	}

	protected double score(double sum) {
		return sum;
	}

	double[] sums(double[] w) {
		double[] sums = new double[alternatives.length];
		for (int i = 0; i < sums.length; i++) {
			for (int k = 0; k < w.length; k++) {
				sums[i] += w[k] * value(matrix[i][k]);
			}
		}
		return sums;
	}

	public void execute() {
		sums = sums(weights);
		// Alternative indexes sorted by descending sum; the sort is stable, so tied alternatives
		// keep their input order.
		ranking = IntStream.range(0, sums.length).boxed().sorted((a, b) -> Double.compare(sums[b], sums[a])).toArray(Integer[]::new);
		changes.clear();
		for (int p = 0; p < ranking.length; p++) {
			for (int q = p + 1; q < ranking.length; q++) {
				int i = ranking[p], j = ranking[q];
				double[] d = new double[weights.length];
				for (int k = 0; k < d.length; k++) {
					double diff = value(matrix[i][k]) - value(matrix[j][k]);
					// Shifting weight k by d changes sums[i] - sums[j] by d * diff, so d =
					// (sums[j] - sums[i]) / diff brings them level. In the test data, 0.46 - 0.58
					// = -0.12 over diff 0.4 gives -0.3.
					d[k] = (sums[j] - sums[i]) / diff;
					// NaN marks "no feasible change": equal values make the division meaningless,
					// and a shifted weight outside [0, 1] is rejected (C2 in the test needs 0.4 +
					// 1.2). Other weights are left as they are.
					if (diff == 0 || weights[k] + d[k] < 0 || weights[k] + d[k] > 1) {
						d[k] = Double.NaN;
					}
				}
				// Keys put the better-ranked alternative first, and insertion order keeps the
				// pairs in ranking order for getPairs.
				changes.put(alternatives[i] + " - " + alternatives[j], d);
			}
		}
	}

	public double[] getChanges(String pair, FieldsChanges type) {
		// Cloned so relative scaling never alters the stored changes; an unknown pair throws
		// NullPointerException.
		double[] d = changes.get(pair).clone();
		for (int k = 0; type == FieldsChanges.relative && k < d.length; k++) {
			// Relative changes are percentages of the current weight, e.g. -0.3 / 0.4 * 100 = -75;
			// NaN stays NaN.
			d[k] *= 100 / weights[k];
		}
		return d;
	}

	public double[] getScores(int criterion, double x) {
		double[] w = new double[weights.length];
		for (int k = 0; k < w.length; k++) {
			// Sets the chosen weight to x and scales the others by (1 - x) / (1 - w_c), so weights
			// summing to 1 still do. E.g. {0.4, 0.4, 0.2} with criterion 0 and x = 0.6 gives {0.6,
			// 0.2667, 0.1333}.
			w[k] = k == criterion ? x : weights[k] * (1 - x) / (1 - weights[criterion]);
		}
		double[] scores = sums(w);
		for (int i = 0; i < scores.length; i++) {
			scores[i] = score(scores[i]);
		}
		return scores;
	}

	/**
	 * Reads sums from the last execute, not from getScores.
	 */
	public double getScore(int alternative) {
		return score(sums[alternative]);
	}

	public String getId() {
		return id;
	}

	public String[] getAlternatives() {
		return alternatives;
	}

	public String[] getCriteria() {
		return criteria;
	}

	public double[] getWeights() {
		return weights;
	}

	public double[][] getMatrix() {
		return matrix;
	}

	public Integer[] getRanking() {
		return ranking;
	}

	public Set<String> getPairs() {
		return changes.keySet();
	}
}
