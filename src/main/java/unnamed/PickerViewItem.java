package unnamed;

public interface PickerViewItem {
    /**
     * The text shown for this item in a picker view.
     */
    public String getPickerViewText();
}
