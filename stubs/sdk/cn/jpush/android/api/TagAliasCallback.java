// Stand-in for the JPush alias/tags callback (see README).
package cn.jpush.android.api;

import java.util.Set;

/**
 * 设置别名和标签的结果；code 0 表示成功。
 */
public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
