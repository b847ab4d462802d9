package com.obreren.driver.utils;

/**
 * Values shared by the screens.
 */
public class Constants {

    /**
     * Result code of a screen that saved something, so its caller reloads. It differs from
     * RESULT_CANCELED (0) and RESULT_OK (-1), so a back press never triggers a reload.
     */
    public static int ReloadCode = 0x10;
}
