/*
 * Static SWT grid helpers: one gives a composite a GridLayout with a column count; the other gives
 * a control GridData that fills its cell both ways, with indents and optional grabbing of spare
 * space.
 */
package dradelia.model.ui.service;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class UiService {
	public static void setGridLayout(Composite composite, int columns, boolean equalWidth) {
		composite.setLayout(new GridLayout(columns, equalWidth));
	}

	public static void setGridData(Control control, int horizontalIndent, int verticalIndent, boolean grabHorizontal, boolean grabVertical) {
		// FILL stretches the control across its cell, and the grab flags let the cell take extra
		// space when the parent grows.
		GridData data = new GridData(SWT.FILL, SWT.FILL, grabHorizontal, grabVertical);
		data.horizontalIndent = horizontalIndent;
		data.verticalIndent = verticalIndent;
		control.setLayoutData(data);
	}
}
