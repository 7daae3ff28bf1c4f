// Stand-in for the offer-wall ad SDK's RefreshTask: work to run once after a download finishes
// (see AppConnect.setRefreshTask).
package offers.wheel;

abstract class RefreshTask {

    protected abstract void onRefresh();
}
