/*
 * Base for a phase screen that keeps an untyped model and the composite it draws into, which
 * subclasses read when their init builds widgets and refresh updates them.
 */
package dradelia.entity.method.phase.ui;

import org.eclipse.swt.widgets.Composite;

public abstract class PhaseMethodUI {
	Object model;
	protected Composite baseComposite;

	public Object getModel() {
		return model;
	}

	public void setModel(Object model) {
		this.model = model;
	}

	public void setBaseComposite(Composite baseComposite) {
		this.baseComposite = baseComposite;
	}

	protected boolean isForwardEnabled() {
		return true;
	}

	public abstract void init();

	public abstract void refresh();
}
