/*
 * Declares an abstract base type with no members of its own.
 */
package com.elvano.sdk.gtarcade.common.view;

public abstract class ViewBase {
}
