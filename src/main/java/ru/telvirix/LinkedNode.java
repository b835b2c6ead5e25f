/*
 * Map entry with a fixed key and value plus prev and next links for chaining entries in a list.
 * The links play no part in equality, hashing or text.
 */
package ru.telvirix;

import java.util.Map;

public final class LinkedNode implements Map.Entry {
  @Override
  public final Object getKey() {
    return key;
  }

  @Override
  public final Object getValue() {
    return value;
  }

  @Override
  public final Object setValue(final Object value) {throw new UnsupportedOperationException("An entry modification is not supported");}

  /**
   * Key and value must be non-null, since equals and hashCode call their methods directly. Only
   * another LinkedNode can be equal.
   */
  @Override
  public final boolean equals(final Object object) {
    if (object == this) {
      return true;
    } else if (!(object instanceof LinkedNode)) {
      return false;
    } else {
      final LinkedNode entry = (LinkedNode) object;
      return (key.equals(entry.key) && (value.equals(entry.value)));
    }
  }

  @Override
  public final int hashCode() {
    return key.hashCode() ^ value.hashCode();
  }

  @Override
  public final String toString() {
    return key + "=" + value;
  }


  public final Object key;
  public final Object value;

  public LinkedNode(Object key, Object value) {
    this.key = key;
    this.value = value;
  }

  public LinkedNode next;
  public LinkedNode prev;
}
