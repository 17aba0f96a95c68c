// Stand-in for Android-PickerView (com.contrarywind), which no registry serves: an item that gives its own picker text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
