package unnamed;

/** PickerView's IPickerViewData under the name these entities use. */
public interface PickerViewItem extends com.contrarywind.interfaces.IPickerViewData {
    /**
     * The text shown for this item in a picker view.
     */
    public String getPickerViewText();
}
