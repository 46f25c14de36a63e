// Stand-in for the de.obvara tools framework: a message digest value.
package de.obvara.tools.digest;

public interface IDigest {

	public String getAlgorithmName();

	public byte[] getBytes();
}
