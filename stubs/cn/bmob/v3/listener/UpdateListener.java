// Stand-in for the Bmob SDK and its cloud (not served here): a local store, not the real SDK.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UpdateListener {
    public abstract void done(BmobException e);
}
