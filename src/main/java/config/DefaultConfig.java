/*
 * Provides one shared Options instance that holds no state. equals accepts the same object,
 * rejects anything that is not a DefaultConfig, and otherwise returns the result of fixed Equality
 * checks on nulls. hashCode hashes a constant array, so every instance gets the same hash.
 */
package config;

import equality.Equality;

import java.util.Arrays;

import options.Options;

// Shared instance; all instances compare equal since every option is unset
public final class DefaultConfig implements Options {

	public static final DefaultConfig INSTANCE = new DefaultConfig();

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof DefaultConfig)) return false;
		return Equality.areEqual(null, null)
				&& Equality.areEqual(null, null)
				&& Equality.areEqual(null, null)
				&& Equality.areEqual(null, null)
				&& Equality.areEqual(null, null);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] {false, false, null, false, false, null, null, null, null});
	}
}
