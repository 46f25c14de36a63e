// Stand-in for the de.obvara tools framework: a failed configuration.
package de.obvara.tools.component;

public class ConfigurationException extends Exception {
}
