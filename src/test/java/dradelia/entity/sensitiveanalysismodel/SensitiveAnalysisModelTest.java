/*
 * Builds a problem with two alternatives and three criteria through the phase, then checks the WSM
 * and WPM critical changes and a WPM score against hand-worked values.
 */
package dradelia.entity.sensitiveanalysismodel;

import static org.junit.Assert.*;

import dradelia.entity.sensitiveanalysismodel.SensitiveAnalysisModel.FieldsChanges;
import dradelia.method.common.phase.sensitiveanalysis.SensitiveAnalysisPhase;

import org.junit.Test;

public class SensitiveAnalysisModelTest {
	SensitiveAnalysisModel execute(String modelName) {
		SensitiveAnalysisPhase phase = new SensitiveAnalysisPhase();
		// WSM sums are 0.36 + 0.12 + 0.10 = 0.58 for A1 and 0.20 + 0.16 + 0.10 = 0.46 for A2, so
		// A1 ranks first and the pair key is "A1 - A2".
		phase.addProblem("p", new String[] {"A1", "A2"}, new String[] {"C1", "C2", "C3"}, new double[] {0.4, 0.4, 0.2}, new double[][] {{0.9, 0.3, 0.5}, {0.5, 0.4, 0.5}});
		SensitiveAnalysisModel model = phase.getSensitiveAnalysisModel("p", modelName);
		phase.executeSensitiveAnalysisModel(model);
		return model;
	}

	@Test
	public void criticalChanges() {
		SensitiveAnalysisModel model = execute("WSM");
		// S1 - S2 = 0.12; C2: w = 0.4 + 1.2 > 1; C3: no difference
		assertArrayEquals(new double[] {-0.3, Double.NaN, Double.NaN}, model.getChanges("A1 - A2", FieldsChanges.absolute), 1e-9);
		// -0.3 / 0.4 * 100 = -75.
		assertEquals(-75, model.getChanges("A1 - A2", FieldsChanges.relative)[0], 1e-9);
		model = execute("WPM");
		// 0.9^0.4 * 0.3^0.4 * 0.5^0.2
		assertEquals(0.5157, model.getScore(0), 1e-4);
		// (0.4 ln(0.5 / 0.9) + 0.4 ln(0.4 / 0.3)) / ln(0.9 / 0.5)
		assertEquals(-0.2042, model.getChanges("A1 - A2", FieldsChanges.absolute)[0], 1e-4);
	}
}
