// Stand-in for the de.obvara tools framework: an object that hands out a completion stage.
package de.obvara.tools.concurrent;

import java.util.concurrent.CompletionStage;

public interface ICompletionStageProvider<R> {

	public CompletionStage<R> wantResult();
}
