/*
 * Shows a string grid as an HTML table in an SWT Browser that fills its grid cell. Rows are drawn
 * only by render, so the constructor and setRows must be followed by render.
 */
package dradelia.helper.html.table;

import dradelia.model.ui.service.UiService;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Composite;

public class HtmlTextTable {
	Browser browser;
	String[][] rows;

	public HtmlTextTable(Composite parent, String[][] rows) {
		browser = new Browser(parent, SWT.NONE);
		UiService.setGridData(browser, 0, 0, true, true);
		this.rows = rows;
	}

	public void setRows(String[][] rows) {
		this.rows = rows;
	}

	public void render() {
		StringBuilder html = new StringBuilder("<table border=1>");
		for (String[] row : rows) {
			html.append("<tr><td>").append(String.join("</td><td>", row)).append("</td></tr>");
		}
		browser.setText(html.append("</table>").toString());
		// Lays the parent out again so it takes account of the new content.
		browser.getParent().layout();
	}

	public void dispose() {
		browser.dispose();
	}
}
