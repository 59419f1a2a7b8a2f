// Stand-in for Kongzue dialogs' menu callback (com.kongzue.dialog.interfaces, not served): the
// tapped entry of a BottomMenu, with its text and index.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
