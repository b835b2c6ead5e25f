package ru.telvirix;

/** Holds an exception to use when finishing a future unsuccessfully. */
public final class FailedResult {
  /**
   * Shared instance for callers with no specific cause; every use carries the same exception.
   */
  public static final FailedResult FAILURE =
      new FailedResult(new FailureException("Failure occurred while trying to finish a future."));

  public final Throwable cause;

  public FailedResult(Throwable failure) {
    cause = Preconditions.checkNotNull(failure);
  }
}
