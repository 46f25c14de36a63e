package de.obvara.processor.model;

import de.obvara.tools.component.IStartStop;
import de.obvara.tools.event.INotificationSupport;
import de.obvara.tools.functor.IResultProvider;

/**
 * A processor: started and stopped, sending events and providing a result.
 * 
 * @param <R>
 *            The result type.
 */
public interface IProcessor<R> extends IStartStop, INotificationSupport, IResultProvider<R> {
}
