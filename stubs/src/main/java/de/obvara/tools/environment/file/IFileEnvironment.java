// Stand-in for the de.obvara tools framework: the file environment a processor works in.
package de.obvara.tools.environment.file;

public interface IFileEnvironment {
}
