/*
 * Holds one process-wide mutable counter in a static field.
 */
package com.dorvobex.islamicimg.settings;

public class GlobalSettings {

    public static  int count=0;

}
