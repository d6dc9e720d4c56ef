package app.upload;

/** Fails with a ClassCastException unless the given value is null. */
public final class ClassCastGuard {

	/**
	 * Null is the only value that returns normally.
	 */
	public static void requireNull(Object occupied) {
		if (occupied != null)
			throw new ClassCastException();
	}
}
