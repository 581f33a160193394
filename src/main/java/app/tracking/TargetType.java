/*
 * Supplies the entrytype strings that fill slot 2 of tracking rows.
 */
package app.tracking;

public class TargetType {
    public static String page = "page";
    public static String entry = "entry";
    public static String share = "share";
}
