/*
 * Turns a SensitiveAnalysisModel's data into string grids for HtmlTextTable and builds its ranking
 * evolution chart. In every grid the first column is a row label and the first row a header;
 * numbers are formatted per table, and NaN cells show as "N/F". Only the changes table is kept, so
 * it can be refilled when the absolute or relative choice changes; refreshChangesTable therefore
 * needs createChangesTable to have run first. Ranking, scores and changes reflect the model's last
 * execute.
 */
package dradelia.entity.sensitiveanalysismodel.ui;

import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.sensitiveanalysismodel.SensitiveAnalysisModel;
import dradelia.entity.sensitiveanalysismodel.SensitiveAnalysisModel.FieldsChanges;
import dradelia.entity.sensitiveanalysismodel.ui.chart.RankingEvolutionChart;
import dradelia.helper.html.table.HtmlTextTable;

import java.util.List;

import org.eclipse.swt.widgets.Composite;

public class SensitiveAnalysisModelUi {
	SensitiveAnalysisModel model;
	HtmlTextTable changesTable;

	public SensitiveAnalysisModelUi(SensitiveAnalysisModel model) {
		this.model = model;
	}

	public SensitiveAnalysisModel getModel() {
		return model;
	}

	public String[] getCriteriaIds() {
		return model.getCriteria();
	}

	public HtmlTextTable createDecisionMatrixTable(Composite parent) {
		String[] alternatives = model.getAlternatives();
		// One row of criterion names, one of weights, then one per alternative; the header's
		// corner cell is empty.
		String[][] rows = new String[alternatives.length + 2][];
		rows[0] = row("", model.getCriteria());
		rows[1] = row("Weights", "%.3f", model.getWeights());
		for (int i = 0; i < alternatives.length; i++) {
			rows[i + 2] = row(alternatives[i], "%.3f", model.getMatrix()[i]);
		}
		return new HtmlTextTable(parent, rows);
	}

	public HtmlTextTable createRankingTable(Composite parent) {
		Integer[] ranking = model.getRanking();
		String[][] rows = new String[ranking.length + 1][];
		rows[0] = new String[] {"Position", "Alternative", "Score"};
		for (int p = 0; p < ranking.length; p++) {
			// The inner row gives [name, score] and the outer one prepends the 1-based position,
			// e.g. ["1", "A3", "0.7400"].
			rows[p + 1] = row(String.valueOf(p + 1), row(model.getAlternatives()[ranking[p]], "%.4f", model.getScore(ranking[p])));
		}
		return new HtmlTextTable(parent, rows);
	}

	public HtmlTextTable createChangesTable(Composite parent, FieldsChanges type) {
		// HtmlTextTable's constructor stores rows without rendering, so the caller still has to
		// call render.
		changesTable = new HtmlTextTable(parent, changesRows(type));
		return changesTable;
	}

	/**
	 * Rebuilds the rows from the model in the requested form and re-renders the kept table.
	 */
	public void refreshChangesTable(FieldsChanges type) {
		changesTable.setRows(changesRows(type));
		changesTable.render();
	}

	String[][] changesRows(FieldsChanges type) {
		String[][] rows = new String[model.getPairs().size() + 1][];
		rows[0] = row("", model.getCriteria());
		int p = 0;
		for (String pair : model.getPairs()) {
			// Relative values print as percentages with two decimals ("-75.00%"), absolute ones
			// with four.
			rows[++p] = row(pair, type == FieldsChanges.relative ? "%.2f%%" : "%.4f", model.getChanges(pair, type));
		}
		return rows;
	}

	public RankingEvolutionChart createRankingEvolutionChart(Composite parent, List<ProblemElement> criteria, Criterion criterion, int width, int height, int style) {
		return new RankingEvolutionChart(parent, model, criteria, criterion, width, height, style);
	}

	String[] row(String head, String format, double... values) {
		String[] cells = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			// NaN comes from the model's infeasible changes and shows as "N/F".
			cells[i] = Double.isNaN(values[i]) ? "N/F" : String.format(format, values[i]);
		}
		return row(head, cells);
	}

	String[] row(String head, String[] cells) {
		String[] row = new String[cells.length + 1];
		row[0] = head;
		System.arraycopy(cells, 0, row, 1, cells.length);
		return row;
	}
}
