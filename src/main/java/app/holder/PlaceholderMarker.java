package app.holder;

/**
 * 空的标记类
 */
public class PlaceholderMarker {

}
