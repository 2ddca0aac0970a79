// Stand-in for the Bmob SDK and its cloud (not served here): a local store, not the real SDK.
package cn.bmob.v3.listener;

import java.util.List;

import cn.bmob.v3.exception.BmobException;

public abstract class FindListener<T> {
    public abstract void done(List<T> list, BmobException e);
}
