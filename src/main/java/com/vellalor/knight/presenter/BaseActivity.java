/*
 * Base for the app's screens. onCreate sets the layout a subclass names, binds its views with
 * ButterKnife, and then hands the launch extras to initDatas.
 */
package com.vellalor.knight.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;

public abstract class BaseActivity extends Activity {

    protected Context context;
    protected Activity activity;
    protected String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        TAG = getClass().getSimpleName();
        // Binding must come after setContentView so that the views exist. initDatas runs last so
        // it can use both the views and context.
        setContentView(bindLayout());
        ButterKnife.bind(this);
        initDatas(getIntent().getExtras());
    }

    protected abstract int bindLayout();

    protected abstract void initDatas(Bundle bundle);

    protected void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
