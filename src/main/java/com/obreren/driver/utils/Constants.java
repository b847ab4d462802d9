package com.obreren.driver.utils;

/**
 * Values shared by the screens.
 */
public class Constants {

    /**
     * Result code of a screen that saved something, so its caller reloads (not RESULT_CANCELED).
     */
    public static int ReloadCode = 0x10;
}
