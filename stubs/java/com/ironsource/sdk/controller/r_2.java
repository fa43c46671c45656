/* Stand-in for an IronSource SDK internal (renamed com.ironsource.sdk.controller.r_2, AAR-only): the controller type a result logger names. */
package com.ironsource.sdk.controller;

public class r_2 {
}
