// Stand-in for Android-PickerView's IPickerViewData (com.contrarywind.interfaces, not served): an
// item of the options picker that gives its own display text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
