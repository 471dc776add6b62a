/*
 * One widget entry as Gson fills it from the stored JSON list.
 */
package widget;

public class Item {
    public String _id;
    public String color;
    public String date;
    public String text;
}
