package util;

/** String helpers for the data-binding mappers' messages. */
public final class HashUtils {
  private HashUtils() {
  }

  /** Joins a message and a value; a null value reads "null". */
  public static String concat(String prefix, Object value) {
    return prefix + value;
  }
}
