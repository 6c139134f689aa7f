/*
 * Opens the full UI on two example files in a real SWT display and checks the HTML tables and
 * chart after simulated combo selections. JUnit makes a new instance per test, so each test gets a
 * fresh shell and UI, while the display is static and shared. Browser content arrives
 * asynchronously, so assertShows pumps events until the table appears. Expected cells come from
 * the example files' data.
 */
package dradelia.method.common.phase.sensitiveanalysis.ui;

import static org.junit.Assert.*;

import dradelia.Main;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.swt.ChartComposite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SensitiveAnalysisUiTest {
	/**
	 * Static so every test instance reuses one Display instead of creating another.
	 */
	static Display display = new Display();
	Shell shell = new Shell(display);
	SensitiveAnalysisUi ui;

	@Before
	public void open() throws Exception {
		ui = Main.open(shell, "examples/supplier.csv", "examples/supplier-expert.csv");
		shell.open();
	}

	@After
	public void close() {
		shell.dispose();
	}

	void assertShows(Composite section, String cells) throws Exception {
		Browser browser = (Browser) section.getChildren()[0];
		// Waits up to 100 rounds of 50 ms, about five seconds, draining pending events each round
		// until the closing table tag shows up.
		for (int i = 0; i < 100 && !browser.getText().contains("</table>"); i++) {
			while (display.readAndDispatch());
			Thread.sleep(50);
		}
		assertTrue(browser.getText().contains(cells));
	}

	void select(Combo combo, int index) {
		combo.select(index);
		// Combo.select alone fires no Selection event, so listeners are notified by hand.
		combo.notifyListeners(SWT.Selection, new Event());
	}

	JFreeChart chart() {
		while (display.readAndDispatch());
		ChartComposite composite = (ChartComposite) ui.bottomSection.getChildren()[0];
		assertEquals(ui.bottomSection.getSize(), composite.getSize());
		return composite.getChart();
	}

	@Test
	public void opens() throws Exception {
		assertShows(ui.decisionMatrixSection, "<td>Weights</td><td>0.300</td>");
		assertShows(ui.rankingSection, "<td>A3</td><td>0.7400</td>");
		assertShows(ui.changesSection, "<td>A3 - A1</td><td>N/F</td><td>N/F</td><td>-0.1600</td>");
	}

	@Test
	public void selectsProblem() throws Exception {
		// Picks the second model and then the second problem; the test expects the model choice to
		// go back to "WSM".
		select(ui.selectModelCombo, 1);
		select(ui.selectProblemCombo, 1);
		assertEquals("WSM", ui.selectModelCombo.getText());
		assertShows(ui.decisionMatrixSection, "<td>Weights</td><td>0.400</td>");
		assertShows(ui.rankingSection, "<td>A2</td><td>0.7000</td>");
	}

	@Test
	public void selectsModel() throws Exception {
		select(ui.selectModelCombo, 1);
		assertShows(ui.rankingSection, "<td>A3</td><td>0.7361</td>");
	}

	@Test
	public void selectsRelativeChanges() throws Exception {
		select(ui.selectChangeCombo, 1);
		assertShows(ui.changesSection, "<td>-80.00%</td>");
	}

	@Test
	public void resizeMakesChart() {
		// The test expects the resize to produce a chart with one series for each of the example's
		// three alternatives.
		shell.setSize(900, 700);
		assertEquals(3, chart().getXYPlot().getSeriesCount());
	}

	@Test
	public void selectsCriterion() {
		chart();
		// The third criterion in the example is expected to title the chart "Delivery".
		select(ui.selectCriterionCombo, 2);
		assertEquals("Delivery", chart().getTitle().getText());
	}
}
