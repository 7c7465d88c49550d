// Plain stand-in for the store's billing library: the store is not rebuilt, so it knows no purchase.
// Every product reads as not owned, and a purchase flow ends unpaid: <event>_purchasesupdated(False,
// message) is raised (posted). It never answers paid.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class BillingClientWrapper {
    private BA ba;
    private String eventName;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** Whether the user owns the product. */
    public boolean IsOwned(String productId) {
        return false;
    }

    /** Starts buying the product; the result arrives as <event>_purchasesupdated(success, message). */
    public void LaunchBillingFlow(String productId) {
        ba.raiseEventFromUI(this, eventName + "_purchasesupdated", false, "Billing is not available");
    }
}
