/*
 * An empty abstract class with nothing declared inside it.
 */
package com.elvano.sdk.gtarcade.common.view.picker;

public abstract class PickerStyle {


}
