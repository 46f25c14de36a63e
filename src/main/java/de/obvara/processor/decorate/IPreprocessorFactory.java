package de.obvara.processor.decorate;

import de.obvara.tools.factory.IFactory;

/**
 * A factory for creation of {@link IPreprocessor} instances.
 *
 */
public interface IPreprocessorFactory extends IFactory {
}
