/*
 * An empty abstract class; it declares no members or behavior.
 */
package com.elvano.sdk.gtarcade.common.view.picker;

public abstract class PickerSpec {

}
