/*
 * Reads one or more comma-separated problem files and shows their sensitivity analysis in an SWT
 * window. main creates the display and a 1000x800 shell, calls open, then runs the event loop
 * until the shell is disposed. open parses each file into a SensitiveAnalysisPhase, wraps every
 * model the phase makes in a SensitiveAnalysisModelUi keyed by model id, and hands the criteria
 * and that map to a Guice injector, which builds the SensitiveAnalysisUi. Criteria are taken from
 * the first file's header only, so later files are assumed to use the same criteria in the same
 * order.
 */
package dradelia;

import com.google.inject.Guice;

import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.sensitiveanalysismodel.SensitiveAnalysisModel;
import dradelia.entity.sensitiveanalysismodel.ui.SensitiveAnalysisModelUi;
import dradelia.method.common.phase.sensitiveanalysis.SensitiveAnalysisPhase;
import dradelia.method.common.phase.sensitiveanalysis.ui.SensitiveAnalysisUi;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.problemelement.service.ProblemElementService;
import dradelia.model.sensitiveanalysismodel.service.ISensitiveAnalysisModelService;
import dradelia.model.sensitiveanalysismodel.service.SensitiveAnalysisModelService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class Main {
	public static void main(String[] files) throws IOException {
		// With no files there is nothing to show, so no display is created at all.
		if (files.length == 0) {
			System.out.println("Usage: Main problem.csv ...");
			return;
		}
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setSize(1000, 800);
		open(shell, files);
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	public static SensitiveAnalysisUi open(Shell shell, String... files) throws IOException {
		SensitiveAnalysisPhase phase = new SensitiveAnalysisPhase();
		Map<String, SensitiveAnalysisModelUi> models = new HashMap<>();
		List<ProblemElement> criteria = new ArrayList<>();
		for (String file : files) {
			// Each line becomes its cells by splitting on commas with no trimming. Row 0 is the
			// criterion header, row 1 the weights, and every later row one alternative.
			List<String[]> rows = Files.readAllLines(Path.of(file)).stream().map(line -> line.split(",")).toList();
			// The first header cell sits above the alternative-name column, so it is dropped.
			String[] names = Arrays.copyOfRange(rows.get(0), 1, rows.get(0).length);
			if (criteria.isEmpty()) {
				criteria.addAll(Arrays.stream(names).map(Criterion::new).toList());
			}
			// Alternatives start at the third row, so a file with fewer than two rows makes
			// subList throw.
			List<String[]> alternatives = rows.subList(2, rows.size());
			// The problem id is the file name minus its last extension, e.g. "supplier.csv" gives
			// "supplier".
			String problemId = Path.of(file).getFileName().toString().replaceFirst("\\.[^.]*$", "");
			phase.addProblem(problemId, alternatives.stream().map(row -> row[0]).toArray(String[]::new), names, values(rows.get(1)), alternatives.stream().map(Main::values).toArray(double[][]::new));
			for (String modelName : phase.getSensitiveAnalysisModelsNames(problemId)) {
				SensitiveAnalysisModel model = phase.getSensitiveAnalysisModel(problemId, modelName);
				models.put(model.getId(), new SensitiveAnalysisModelUi(model));
			}
		}
		SensitiveAnalysisUi ui = Guice.createInjector(binder -> {
			binder.bind(IProblemElementService.class).toInstance(new ProblemElementService(criteria));
			binder.bind(ISensitiveAnalysisModelService.class).toInstance(new SensitiveAnalysisModelService(models));
		}).getInstance(SensitiveAnalysisUi.class);
		ui.setModel(phase);
		ui.setBaseComposite(shell);
		ui.init();
		return ui;
	}

	/**
	 * Skips the label in column 0 and parses the rest, e.g. "Weights,0.3,0.5,0.2" gives {0.3, 0.5,
	 * 0.2}; a non-numeric cell throws NumberFormatException.
	 */
	static double[] values(String[] row) {
		return Arrays.stream(row, 1, row.length).mapToDouble(Double::parseDouble).toArray();
	}
}
