// Stand-in for the offer-wall ad SDK's AdInfo: one ad of an AdFlipper, with its display time.
package offers.wheel;

class AdInfo {

    private final int interval;

    AdInfo(int interval) {
        this.interval = interval;
    }

    /** How long the ad stays shown, in ms. */
    int getInterval() {
        return interval;
    }
}
