/*
 * Holds one static boolean flag, false until a caller sets it.
 */
package com.brabevel.powertool.Util;

public class GDTUtil {


    public static boolean isOnStoreUpdate = false;


}
