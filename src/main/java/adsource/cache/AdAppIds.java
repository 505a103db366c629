/*
 * Holds two app id strings in a public static fixed-size list; set() works but add or remove
 * throws.
 */
package adsource.cache;

import java.util.Arrays;
import java.util.List;

public class AdAppIds {
    public static List appIds = Arrays.asList("YOUR_APP_ID_1", "YOUR_APP_ID_2");

}
