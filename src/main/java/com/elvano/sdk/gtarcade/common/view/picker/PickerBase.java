/*
 * An empty abstract class with no fields, methods or behavior.
 */
package com.elvano.sdk.gtarcade.common.view.picker;

public abstract class PickerBase {
    
}
