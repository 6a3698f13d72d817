package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for JPush's TagAliasCallback: told the result code (0 is success) and the alias and
 * tags now set.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
