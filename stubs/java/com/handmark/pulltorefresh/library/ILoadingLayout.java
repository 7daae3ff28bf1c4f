// Stand-in for the Android-PullToRefresh library's ILoadingLayout: the texts a pull-to-refresh
// view shows while it is pulled, ready to be released, and refreshing.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
