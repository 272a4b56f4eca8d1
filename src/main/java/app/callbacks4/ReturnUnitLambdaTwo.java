/*
 * Zero-argument Kotlin function that does nothing and returns Unit.
 */
package app.callbacks4;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ReturnUnitLambdaTwo implements Function0 {
	@Override
	public final Object invoke() {
		return Unit.INSTANCE;
	}
}
