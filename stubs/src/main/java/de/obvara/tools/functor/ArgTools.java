// Stand-in for the de.obvara tools framework: typed reading of args.
package de.obvara.tools.functor;

import de.obvara.tools.digest.IDigest;
import de.obvara.tools.locator.ILocator;
import de.obvara.tools.locator.ILocatorFactory;

import java.io.IOException;
import java.util.HexFormat;
import java.util.List;

public class ArgTools {

	public static IArgs getArgs(IArgs args, String name, IArgs defaultValue) {
		Object value = args.get(name);
		if (value instanceof IArgs) {
			return (IArgs) value;
		}
		if (value instanceof List) {
			Args positional = Args.create();
			List<?> list = (List<?>) value;
			for (int i = 0; i < list.size(); i++) {
				positional.put(String.valueOf(i), list.get(i));
			}
			return positional;
		}
		return defaultValue;
	}

	public static boolean getBool(IArgs args, String name, boolean defaultValue) {
		return getBoolean(args, name, defaultValue);
	}

	public static boolean getBoolean(IArgs args, String name, boolean defaultValue) {
		Object value = args.get(name);
		if (value == null) {
			return defaultValue;
		}
		return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(value.toString());
	}

	public static IDigest getDigest(IArgs args, String name) {
		Object value = args.get(name);
		if (value instanceof IDigest || value == null) {
			return (IDigest) value;
		}
		byte[] bytes = HexFormat.of().parseHex(value.toString());
		return new IDigest() {
			@Override
			public String getAlgorithmName() {
				return "SHA-256";
			}

			@Override
			public byte[] getBytes() {
				return bytes;
			}
		};
	}

	public static ILocator getLocator(IArgs args, String name, ILocator defaultValue, ILocatorFactory factory) {
		Object value = args.get(name);
		if (value instanceof ILocator) {
			return (ILocator) value;
		}
		if (value == null) {
			return defaultValue;
		}
		try {
			return factory.createLocator(value.toString());
		} catch (IOException e) {
			return defaultValue;
		}
	}

	public static Object getObject(IArgs args, String name, Object defaultValue) {
		Object value = args.get(name);
		return value == null ? defaultValue : value;
	}

	public static String getString(IArgs args, String name, String defaultValue) {
		Object value = args.get(name);
		return value == null ? defaultValue : value.toString();
	}

	public static String toPrintString(IArgs args, String indent) {
		StringBuilder result = new StringBuilder();
		for (String name : args.names()) {
			result.append(indent).append(name).append(" = ").append(args.get(name)).append('\n');
		}
		return result.toString();
	}
}
