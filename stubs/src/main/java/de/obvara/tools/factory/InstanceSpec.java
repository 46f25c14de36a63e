// Stand-in for the de.obvara tools framework: names a factory and the args of an instance to create.
package de.obvara.tools.factory;

import de.obvara.tools.functor.ArgTools;
import de.obvara.tools.functor.Args;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.reflect.ObjectCreationException;

public class InstanceSpec<T> {

	private static final String ARG_FACTORY = "factory";

	private static final String ARG_ARGS = "args";

	public static <T> InstanceSpec<T> get(IArgs args, String key, Class<T> type, Object defaultValue) {
		Object value = args.get(key);
		if (value == null) {
			value = defaultValue;
		}
		return value == null ? null : toInstanceSpec(value, type);
	}

	public static void put(IArgs args, String key, Object spec) {
		args.put(key, spec);
	}

	public static <T> InstanceSpec<T> toInstanceSpec(Object value, Class<T> type) {
		if (value instanceof InstanceSpec) {
			return (InstanceSpec<T>) value;
		}
		if (value instanceof IArgs) {
			IArgs args = (IArgs) value;
			return new InstanceSpec<T>(args.get(ARG_FACTORY), ArgTools.getArgs(args, ARG_ARGS, null));
		}
		if (value instanceof IFactory || value instanceof String) {
			return new InstanceSpec<T>(value, null);
		}
		return new InstanceSpec<T>(null, null);
	}

	private final IArgs args;

	private final Object factory;

	public InstanceSpec(Object factory, IArgs args) {
		this.factory = factory;
		this.args = args;
	}

	public T createInstance() throws ObjectCreationException {
		return (T) getRealFactory().createInstance(args == null ? Args.create() : args);
	}

	public Object getFactory() {
		return factory;
	}

	public IFactory getRealFactory() throws ObjectCreationException {
		if (factory instanceof IFactory) {
			return (IFactory) factory;
		}
		IFactory realFactory = FactoryTools.getFactory((String) factory);
		if (realFactory == null) {
			throw new ObjectCreationException("no factory '" + factory + "'");
		}
		return realFactory;
	}

	public void putInto(IArgs target) {
		target.put(ARG_FACTORY, factory);
		target.put(ARG_ARGS, args);
	}
}
