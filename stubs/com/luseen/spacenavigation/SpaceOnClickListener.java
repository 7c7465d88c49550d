// Stand-in for the SpaceNavigationView library: clicks on the centre button and on the items.
package com.luseen.spacenavigation;

public interface SpaceOnClickListener {
    void onCentreButtonClick();

    void onItemClick(int itemIndex, String itemName);

    /** A click on the item that is already the current one. */
    void onItemReselected(int itemIndex, String itemName);
}
