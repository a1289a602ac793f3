/*
 * Callback contract with two handlers, each taking an int position and an Object.
 */
package com.seltatra.zipunziptool.zipfileextractor.Utility.InterfaceFol;

public interface CommonItem {
    void OnMyClick1(int position, Object object);

    void OnMyClick2(int position, Object object);
}
