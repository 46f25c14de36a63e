package de.obvara.processor.decorate;

import de.obvara.processor.model.IProcessor;

/**
 * An operator active before and in the context of a base processor call.
 * <p>
 * The semantic of the such a processor is defined by the base processors
 * method. In normal cases we will modify the sate before the base processors
 * calls ....
 * 
 * 
 */
public interface IPreprocessor extends IProcessor {
}
