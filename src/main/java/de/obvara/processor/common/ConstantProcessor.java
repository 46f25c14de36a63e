/*
 * Processor whose result is a fixed value, taken from the configured "value" attribute or null if
 * that attribute is absent.
 */
package de.obvara.processor.common;

import de.obvara.tools.component.ConfigurationException;
import de.obvara.tools.factory.IFactory;
import de.obvara.tools.infoset.IElement;

public class ConstantProcessor extends CommonProcessor {

	private Object value;

	public ConstantProcessor(IFactory factory) {
		super(factory);
	}

	@Override
	protected void basicRun() throws Exception {
		super.basicRun();
		// The value is copied into the result only when the processor runs.
		setResult(getValue());
	}

	@Override
	public void configure(IElement pElement) throws ConfigurationException {
		super.configure(pElement);
		setValue(pElement.attributeValue("value", null));
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

}
