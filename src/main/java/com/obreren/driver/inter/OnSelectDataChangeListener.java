package com.obreren.driver.inter;

/**
 * Told when a list's selection changes (a box is ticked or cleared).
 */
public interface OnSelectDataChangeListener {
    void onChange();
}
