// Stand-in for the Tencent XG (TPNS) push SDK, which no registry serves, with only the members this app calls.
package com.tencent.android.tpush;

/** Result of a push operation such as {@link XGPushManager#registerPush}. */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
