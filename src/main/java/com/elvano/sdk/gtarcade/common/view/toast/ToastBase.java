/*
 * An empty abstract class; it holds no fields or methods.
 */
package com.elvano.sdk.gtarcade.common.view.toast;

public abstract class ToastBase {

}
