/*
 * An empty abstract class with no members and no behavior.
 */
package com.elvano.sdk.gtarcade.common.view.toast;

public abstract class ToastHolder {

}
