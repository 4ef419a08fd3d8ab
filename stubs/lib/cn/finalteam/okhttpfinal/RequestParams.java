package cn.finalteam.okhttpfinal;

import okhttp3.FormBody;

/** Stand-in for okhttpfinal's RequestParams: the form fields of one post. */
public class RequestParams {

    final FormBody.Builder form = new FormBody.Builder();

    public RequestParams(Object tag) {
    }

    public void addFormDataPart(String key, String value) {
        form.add(key, value);
    }
}
