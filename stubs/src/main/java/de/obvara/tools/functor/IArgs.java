// Stand-in for the de.obvara tools framework: named and positional call arguments.
package de.obvara.tools.functor;

public interface IArgs {

	public Object get(int index);

	public Object get(String name);

	public String[] names();

	public void put(String name, Object value);

	public int size();
}
