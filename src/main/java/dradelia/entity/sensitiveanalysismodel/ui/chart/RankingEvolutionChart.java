/*
 * Draws each alternative's score as one criterion's weight sweeps from 0 to 1, with the other
 * weights rescaled by the model's getScores. refreshChart rebuilds the dataset and chart from
 * scratch, and the constructor calls it once. Series are added in the model's alternative order,
 * so series i matches scores[i].
 */
package dradelia.entity.sensitiveanalysismodel.ui.chart;

import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.sensitiveanalysismodel.SensitiveAnalysisModel;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.swt.ChartComposite;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class RankingEvolutionChart {
	SensitiveAnalysisModel model;
	List<ProblemElement> criteria;
	ChartComposite chartComposite;

	public RankingEvolutionChart(Composite parent, SensitiveAnalysisModel model, List<ProblemElement> criteria, Criterion criterion, int width, int height, int style) {
		this.model = model;
		this.criteria = criteria;
		// Starts with no chart; refreshChart installs one straight away.
		chartComposite = new ChartComposite(parent, style, null, true);
		chartComposite.setSize(width, height);
		refreshChart(criterion);
	}

	public void refreshChart(Criterion criterion) {
		XYSeriesCollection dataset = new XYSeriesCollection();
		for (String alternative : model.getAlternatives()) {
			dataset.addSeries(new XYSeries(alternative));
		}
		// indexOf uses ProblemElement's inherited equals, so the criterion must be an instance
		// from this list, and the list order must match the model's criterion columns.
		int k = criteria.indexOf(criterion);
		// 21 points from 0 to 1 in steps of 0.05.
		for (int step = 0; step <= 20; step++) {
			double[] scores = model.getScores(k, step / 20d);
			for (int i = 0; i < scores.length; i++) {
				dataset.getSeries(i).add(step / 20d, scores[i]);
			}
		}
		chartComposite.setChart(ChartFactory.createXYLineChart(criterion.getName(), "Weight", "Score", dataset, PlotOrientation.VERTICAL, true, true, false));
		chartComposite.forceRedraw();
	}
}
