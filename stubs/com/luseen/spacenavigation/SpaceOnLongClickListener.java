// Stand-in for the SpaceNavigationView library: long clicks on the centre button and on the items.
package com.luseen.spacenavigation;

public interface SpaceOnLongClickListener {
    void onCentreButtonLongClick();

    void onItemLongClick(int itemIndex, String itemName);
}
