package cn.finalteam.okhttpfinal;

/** Stand-in for okhttpfinal's callback (that library is not served here). */
public class BaseHttpRequestCallback<T> {

    public void onStart() {
    }

    protected void onSuccess(T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }

    public void onFinish() {
    }
}
