/*
 * Lets the knight correct goods name, weight, remote charge and remark on the detail screen,
 * attach a camera photo, and submit the order. Input dialogs write edits straight into the shown
 * views, and the camera result is kept in photo. submitorder reads those views and the photo at
 * tap time and posts them through the inherited post and OrderCallback.
 */
package com.vellalor.knight.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.RequestParams;

import com.vellalor.knight.R;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class SubmitOrderActivity extends DoOrdersActivity {

    TextView subordToptv;
    TextView subordOrderid;
    TextView subordOrdertype;
    TextView subordTime;
    TextView subordSendaddress;
    TextView subordRecievaddress;
    TextView subordOdtime;
    TextView subordPhone;
    TextView subordGoodname;
    ImageView subordGoodnameiv;
    TextView subordStartprice;
    TextView subordGoodmoney;
    TextView subordGoodchargedif;
    TextView subordDis;
    TextView subordDischarge;
    TextView subordWeight;
    ImageView subordWeightiv;
    TextView subordWeicharge;
    EditText subordRemarker;
    TextView subordSubtotal;
    LinearLayout subordGoodphoto;
    ImageView subordGoodphotoiv;
    TextView subordPayonline;
    TextView subordMoney;
    TextView tv_remote_charge;
    ImageView tv_remote_charge_up;
    LinearLayout ll_beizhu;
    /**
     * Null until the camera returns a result; a later capture replaces it.
     */
    private Bitmap photo;

    @Override
    protected int bindLayout() {
        return R.layout.submitorder_activity;
    }

    @Override
    public void onViewClicked(View view) {
        // Refresh repeats the detail request, which overwrites any unsent edits in the shown
        // views. payonline and money submit with pay_type 1 and 2.
        switch (view.getId()) {
            case R.id.subord_back:
                finish();
                break;
            case R.id.subord_fresh:
                orderdetail();
                break;
            case R.id.subord_goodnamell:
                showInputDialog("货物名称", subordGoodname);
                break;
            case R.id.subord_weightll:
                showInputDialog("货物重量", subordWeight);
                break;
            case R.id.tv_remote_charge_up:
                showInputDialog("远程费", tv_remote_charge);
                break;
            case R.id.subord_goodphoto:
                // Uses request code 1, which onActivityResult does not check.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
                break;
            case R.id.subord_ll:
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.subord_payonline:
                submitorder("1");
                break;
            case R.id.subord_money:
                submitorder("2");
                break;
        }
    }

    private void showInputDialog(String title, final TextView target) {
        final EditText input = new EditText(context);
        // The dialog is prefilled with the current text. Only the positive button writes back, so
        // dismissing the dialog keeps the old value.
        input.setText(target.getText());
        new AlertDialog.Builder(context).setTitle(title).setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        target.setText(input.getText().toString());
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // A capture intent without an output location returns a small bitmap in the data
            // extra.
            photo = (Bitmap) data.getExtras().get("data");
            subordGoodphotoiv.setImageBitmap(photo);
        }
    }

    /** pay_type: 1 在线支付，2 现金支付 */
    private void submitorder(String pay_type) {
        RequestParams params = orderParams();
        // pay_type and the edited texts follow the knight_id and order_id from orderParams. Empty
        // views send empty values.
        params.addFormDataPart("pay_type", pay_type);
        params.addFormDataPart("good_name", subordGoodname.getText().toString());
        params.addFormDataPart("good_weight", subordWeight.getText().toString());
        params.addFormDataPart("remote_charge", tv_remote_charge.getText().toString());
        params.addFormDataPart("remark", subordRemarker.getText().toString());
        if (photo != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Compressed as JPEG at quality 80 and encoded as Base64 without line wraps, so the
            // value stays one form field. It is sent only when a photo was taken.
            photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
            params.addFormDataPart("good_photo", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        }
        post("submit_order", params, new OrderCallback() {
            @Override
            protected void onPass(JSONObject obj) {
                showMessage("订单提交成功");
                finish();
            }
        });
    }
}
