package com.mellerel.foraptoide;

import j$.util.DesugarCollections;
import j$.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds unmodifiable lists.
 *
 */
public abstract class UnmodifiableLists {

  /**
   * Builds immutable list with the given array elements.
   *
   * @throws NullPointerException if any element of {@code array} is {@code null}
   */
  public static List fromArray(Object[] array) {
    ArrayList list = new ArrayList<>(array.length);
    for (Object element : array) {
      // Checked before adding, so one null fails the whole call and no partial list is returned.
      Objects.requireNonNull(element);
      list.add(element);
    }
    // Wrapped so that add or set on the result throws UnsupportedOperationException.
    return DesugarCollections.unmodifiableList(list);
  }
}
