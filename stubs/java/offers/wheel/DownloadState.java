// Stand-in for the offer-wall ad SDK's DownloadState: where a DownloadTask stands.
package offers.wheel;

enum DownloadState {
    DOWNLOADING, FINISHED, FAILED
}
