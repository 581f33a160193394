/*
 * Supplies the eventtype strings that fill the last slot of tracking rows.
 */
package app.tracking;

public class ActionType {
    public static String show = "show";
    public static String click = "click";
    public static String close = "close";
}
