// Stand-in for the de.obvara tools framework: the preferences of a factory.
package de.obvara.tools.preferences;

public interface IPreferences {
}
