package com.mellerel.foraptoide;

import java.util.List;

/** Builds  singleton lists. */
public abstract class SingleItemLists {

  /**
   * Builds an unmodifiable {@link List} containing exactly one item.
   */
  public static List ofSingle(Object e) {
    // A null item throws NullPointerException from fromArray.
    return UnmodifiableLists.fromArray(new Object[] {e});
  }
}
