package com.mellerel.forgoogle.constant;

public final class Constants {
    public static final String TAG = "GooglePay";
    /** The game reached its main page (entered the game); OOAP orders are shown only then. */
    public static boolean isOpenMainPage = false;
    /** An OOAP order not shown in this session is waiting. */
    public static boolean isOpenOoapOrders = false;
}
