/*
 * Builds an SWT screen for a sensitivity analysis phase, with read-only combos for problem, model
 * and change type in a header, a decision matrix and ranking table on the left, a changes table on
 * the right, and a ranking-evolution chart with a criterion combo below. The chosen problem id and
 * model name are resolved through the phase model, loaded by the injected service into saModel,
 * and executed. Each table and the chart are then produced by saModel into their own sections.
 * Picking a problem or model reruns the analysis and rebuilds every view through refresh, while
 * picking a change type or criterion only updates the changes display or the chart.
 */
package dradelia.method.common.phase.sensitiveanalysis.ui;

import dradelia.entity.method.phase.ui.PhaseMethodUI;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.sensitiveanalysismodel.SensitiveAnalysisModel;
import dradelia.entity.sensitiveanalysismodel.ui.SensitiveAnalysisModelUi;
import dradelia.entity.sensitiveanalysismodel.ui.chart.RankingEvolutionChart;
import dradelia.helper.html.table.HtmlTextTable;
import dradelia.method.common.phase.sensitiveanalysis.SensitiveAnalysisPhase;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.sensitiveanalysismodel.service.ISensitiveAnalysisModelService;
import dradelia.model.ui.service.UiService;

import javax.inject.Inject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.jfree.chart.swt.ChartComposite;

public class SensitiveAnalysisUi extends PhaseMethodUI {
	// Models
	SensitiveAnalysisModelUi saModel;
	/**
	 * The phase model, cast from getModel in createPartControl; it supplies combo items and runs
	 * the chosen analysis model.
	 */
	SensitiveAnalysisPhase model;
	
	@Inject
	ISensitiveAnalysisModelService saService;	
	@Inject
	IProblemElementService problemService;

	// Section controls
	Combo selectModelCombo;
	Combo selectProblemCombo;
	Combo selectChangeCombo;
	Combo selectCriterionCombo;
	
	HtmlTextTable dmTable;
	HtmlTextTable rankingTable;
	HtmlTextTable changesTable;
	
	Composite decisionMatrixSection;
	Composite rankingSection;
	Composite changesSection;
	Composite bottomSection;
	
	RankingEvolutionChart chart;
	
	/**
	 * Always reports false, so this phase never offers forward navigation.
	 */
	protected boolean isForwardEnabled() {
		return false;
	}
	
	public void init() {
		createPartControl(baseComposite);
	}
	
	/**
	 * Order matters here: createHeader fills the problem and model combos,
	 * executeSensitiveAnalysisModel reads their text to set saModel, and only then can the left,
	 * right and bottom parts ask saModel for tables and the chart.
	 */
	public void createPartControl(Composite parent) {
		// Create page
		model = (SensitiveAnalysisPhase) this.getModel();
		
		UiService.setGridData(parent, 9, 9, true, true);
		UiService.setGridLayout(parent, 1, true);
		createHeader(parent);
		
		Composite body = new Composite(parent,SWT.NONE);
		UiService.setGridData(body, 9, 9, true, true);
		UiService.setGridLayout(body, 2, false);
		
		executeSensitiveAnalysisModel();
		
		createLeftPart(body);
		createRightPart(body);
		createBottomPart(parent);
	}
	
	private void createHeader(Composite parent) {
		Composite header = new Composite(parent,SWT.NONE);
		UiService.setGridLayout(header, 3, true);
		UiService.setGridData(header, 0, 1, true, false);
		
		createLeftHeader(header);
		createCenterHeader(header);
		createRightHeader(header);		
	}
	
	private void createLeftHeader(Composite header) {
		Composite leftHeader = new Composite(header,SWT.NONE);
		UiService.setGridLayout(leftHeader, 2, false);
		UiService.setGridData(leftHeader, 9, 9, true, true);
		
		Label selectProblemLabel = new Label(leftHeader,SWT.NONE);
		selectProblemLabel.setText("Select the problem");
		
		// Read-only, so its text is always one of the ids from the phase model, or empty if it has
		// no items.
		selectProblemCombo = new Combo(leftHeader,SWT.READ_ONLY);
		selectProblemCombo.setItems(model.getSensitiveAnalysisProblemsIds());
		selectProblemCombo.select(0);
		
		selectProblemCombo.addSelectionListener(createSelectionProblemListener());
	}
	
	private SelectionAdapter createSelectionProblemListener() {
		return new SelectionAdapter() {
			// The model list depends on the problem, so it is refilled and reset to its first
			// entry before refresh reruns the analysis with the new pair.
			public void widgetSelected(SelectionEvent e) {
				selectModelCombo.setItems(model.getSensitiveAnalysisModelsNames(selectProblemCombo.getText()));
				selectModelCombo.select(0);
				refresh();
			}
		};
	}
	
	private void executeSensitiveAnalysisModel() {
		// Reads the current combo texts, so both header combos must exist and hold a selection
		// before this runs.
		String problemId = selectProblemCombo.getText();
		String modelName = selectModelCombo.getText();
		// The phase model maps the problem id and model name to a model whose id is used to fetch
		// the UI wrapper from the service, and its inner model is then executed by the phase.
		saModel = saService.get(model.getSensitiveAnalysisModel(problemId, modelName).getId());
		model.executeSensitiveAnalysisModel(saModel.getModel());
	}

	private void createCenterHeader(Composite header) {
		Composite centerHeader = new Composite(header,SWT.NONE);
		UiService.setGridLayout(centerHeader, 2, false);
		UiService.setGridData(centerHeader, 9, 9, true, true);
		
		Label selectModelLabel = new Label(centerHeader,SWT.NONE);
		selectModelLabel.setText("Select the model");
		selectModelCombo = new Combo(centerHeader,SWT.READ_ONLY);
		// Reads the problem combo, so createLeftHeader must run before this method, as
		// createHeader ensures.
		selectModelCombo.setItems(model.getSensitiveAnalysisModelsNames(selectProblemCombo.getText()));
		selectModelCombo.select(0);
		UiService.setGridData(selectModelCombo, 9, 9, true, true);
		
		selectModelCombo.addSelectionListener(createSelectionModelListener());
	}
	
	private SelectionAdapter createSelectionModelListener() {
		return new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// A new model for the same problem needs the full rerun and rebuild that refresh
				// does.
				refresh();
			}
		};
	}
	
	private void createRightHeader(Composite header) {
		Composite rightHeader = new Composite(header,SWT.NONE);
		UiService.setGridLayout(rightHeader, 2, false);
		UiService.setGridData(rightHeader, 9, 9, true, true);
		
		Label selectChangesLabel = new Label(rightHeader,SWT.NONE);
		selectChangesLabel.setText("Select type of changes");
		selectChangeCombo = new Combo(rightHeader,SWT.READ_ONLY);
		selectChangeCombo.setItems(new String[] {"Absolute","Relative"});
		selectChangeCombo.select(0);
		UiService.setGridData(selectChangeCombo, 9, 9, true, true);
		
		selectChangeCombo.addSelectionListener(createSelectionChangeListener());
		
	}
	
	private SelectionListener createSelectionChangeListener() {
		return new SelectionAdapter() {
			// Only the change type differs, so the analysis is not rerun and saModel redraws its
			// changes table with the new type.
			public void widgetSelected(SelectionEvent e) {
				saModel.refreshChangesTable(getTypeChange());
			}
		};
	}

	private void createLeftPart(Composite body) {
		Composite leftPart = new Composite(body,SWT.NONE);
		UiService.setGridLayout(leftPart, 1, true);
		UiService.setGridData(leftPart, 9, 9, true, true);
		createDecisionMatrix(leftPart);
		createRanking(leftPart);
	}
	
	private void createDecisionMatrix(Composite leftPart) {
		decisionMatrixSection = new Composite(leftPart,SWT.NONE);
		UiService.setGridData(decisionMatrixSection, 9, 9, true, true);
		UiService.setGridLayout(decisionMatrixSection, 1, true);
		dmTable = saModel.createDecisionMatrixTable(decisionMatrixSection);
		dmTable.render();
	}

	private void createRanking(Composite leftPart) {
		rankingSection = new Composite(leftPart,SWT.NONE);
		UiService.setGridData(rankingSection, 9, 9, true, true);
		UiService.setGridLayout(rankingSection, 1, true);
		
		rankingTable = saModel.createRankingTable(rankingSection);
		rankingTable.render();
	}
	
	private void createRightPart(Composite body) {
		Composite rightPart = new Composite(body,SWT.NONE);
		UiService.setGridLayout(rightPart, 1, true);
		UiService.setGridData(rightPart, 9, 9, true, true);
		createChangesMatrix(rightPart);
	}
	
	private void createChangesMatrix(Composite rightPart) {
		changesSection = new Composite(rightPart,SWT.NONE);
		UiService.setGridData(changesSection, 9, 9, true, true);
		UiService.setGridLayout(changesSection, 1, true);
		changesTable = saModel.createChangesTable(changesSection, getTypeChange());
		changesTable.render();
	}
	
	/**
	 * Only the exact text "Relative" gives relative changes; "Absolute" or any other text,
	 * including empty, falls back to absolute.
	 */
	private SensitiveAnalysisModel.FieldsChanges getTypeChange() {
		if (selectChangeCombo.getText().equals("Relative")) {
			return SensitiveAnalysisModel.FieldsChanges.relative;
		}
		return SensitiveAnalysisModel.FieldsChanges.absolute;
	}

	/**
	 * The chart is not built here; it first appears when the resize listener fires and the section
	 * has a real size.
	 */
	private void createBottomPart(Composite parent) {
		// Chart section and criterion selector for the chart
		bottomSection = new Composite(parent, SWT.BORDER);
		bottomSection.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		UiService.setGridData(bottomSection, 9, 9, true, true);
		
		bottomSection.addControlListener(createResizeListener());
		
		// The combo is created in the parent, not in bottomSection, so it sits below the chart
		// area in the parent's one-column grid and is not disposed when the chart is rebuilt.
		selectCriterionCombo = new Combo(parent,SWT.READ_ONLY);
		selectCriterionCombo.setItems(saModel.getCriteriaIds());
		selectCriterionCombo.addSelectionListener(createCriterionSelection());
		// A programmatic select does not fire the selection listener in SWT, so this only sets the
		// first criterion for the chart to read.
		selectCriterionCombo.select(0);
	}

	private ControlListener createResizeListener() {
		return new ControlAdapter() {
			public void controlResized(ControlEvent e) {
				// Only ChartComposite children are removed, so an old chart is dropped before a
				// new one is drawn at the new size.
				for (Control child : bottomSection.getChildren()) {
					if (child instanceof ChartComposite) {
						child.dispose();
					}
				}
				// The new chart takes the section's current width and height in pixels, so
				// resizing to 800 by 300 yields a chart drawn at 800 by 300; the criterion is
				// looked up by the combo text among the Criterion elements.
				chart = saModel.createRankingEvolutionChart(bottomSection, problemService.getSubElements(Criterion.Type), (Criterion) problemService.getByName(Criterion.Type, selectCriterionCombo.getText()), bottomSection.getSize().x, bottomSection.getSize().y, SWT.NONE);				
			}
		};
	}
	
	private SelectionListener createCriterionSelection() {
		return new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Reuses the existing chart and only switches the shown criterion, leaving the
				// analysis and tables untouched.
				chart.refreshChart((Criterion) problemService.getByName(Criterion.Type, selectCriterionCombo.getText()));
			}
		};
	}
	
	/**
	 * The analysis must run first so that every view below is rebuilt from the new saModel, not
	 * the old one.
	 */
	public void refresh() {
		executeSensitiveAnalysisModel();
		refreshChart();
		redrawDecisionMatrix();
		redrawRankingTable();
		redrawChangesTable();
	}

	private void refreshChart() {
		// Unlike the resize listener, this disposes every child of the chart section before
		// drawing the chart again at the section's current size.
		for (Control child : bottomSection.getChildren()) {
			child.dispose();
		}
		chart = saModel.createRankingEvolutionChart(bottomSection, problemService.getSubElements(Criterion.Type), (Criterion) problemService.getByName(Criterion.Type, selectCriterionCombo.getText()), bottomSection.getSize().x, bottomSection.getSize().y, SWT.NONE);		
		
	}

	private void redrawDecisionMatrix() {
		// The old table is disposed before a new one is created in the same section, so the
		// section never shows two matrices.
		dmTable.dispose();
		dmTable = saModel.createDecisionMatrixTable(decisionMatrixSection);
		dmTable.render();
	}
	
	private void redrawRankingTable() {
		rankingTable.dispose();
		rankingTable = saModel.createRankingTable(rankingSection);
		rankingTable.render();
	}
	
	private void redrawChangesTable() {
		// The new changes table uses whatever change type the combo now shows.
		changesTable.dispose();
		changesTable = saModel.createChangesTable(changesSection, getTypeChange());
		changesTable.render();
	}
}
