// Stand-in for the JPush SDK's TagAliasCallback: the answer to JPushInterface.setAlias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /** responseCode 0 means success; alias and tags are the ones that were set. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
