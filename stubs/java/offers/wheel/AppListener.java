// Stand-in for the offer-wall ad SDK's AppListener: told when an offers page dialog is closed.
package offers.wheel;

public interface AppListener {

    void onOffersClose();
}
