/*
 * Connects SubmitOrderActivity to its layout. The constructor looks up each required view under a
 * root view and stores it in the activity's fields. It also hooks nine views to the activity's
 * single onViewClicked handler through debouncing click listeners. unbind reverses this: it nulls
 * the activity's view fields and removes every listener it attached. The constructor must run
 * first, on the UI thread, and unbind may run only once, because a second call throws. Every
 * listener calls the same method, so onViewClicked has to tell the nine views apart by id.
 */
package com.vellalor.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.knight.R;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private SubmitOrderActivity target;

  /**
   * Each of these nine fields keeps one view that was given a click listener, so that unbind can
   * remove the listener again; nothing else reads them.
   */
  private View view2131558774;

  private View view2131558799;

  private View view2131558776;

  private View view2131558804;

  private View view2131558785;

  private View view2131558795;

  private View view2131558805;

  private View view2131558777;

  private View view2131558792;

  @UiThread
  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window rather than in one subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
    // Stored first so that unbind can later reach the same activity.
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view is not of the
    // given class; the quoted text only names the field in that error message.
    target.subordToptv = Utils.findRequiredViewAsType(source, R.id.subord_toptv, "field 'subordToptv'", TextView.class);
    target.subordOrderid = Utils.findRequiredViewAsType(source, R.id.subord_orderid, "field 'subordOrderid'", TextView.class);
    target.subordOrdertype = Utils.findRequiredViewAsType(source, R.id.subord_ordertype, "field 'subordOrdertype'", TextView.class);
    target.subordTime = Utils.findRequiredViewAsType(source, R.id.subord_time, "field 'subordTime'", TextView.class);
    target.subordSendaddress = Utils.findRequiredViewAsType(source, R.id.subord_sendaddress, "field 'subordSendaddress'", TextView.class);
    target.subordRecievaddress = Utils.findRequiredViewAsType(source, R.id.subord_recievaddress, "field 'subordRecievaddress'", TextView.class);
    target.subordOdtime = Utils.findRequiredViewAsType(source, R.id.subord_odtime, "field 'subordOdtime'", TextView.class);
    target.subordPhone = Utils.findRequiredViewAsType(source, R.id.subord_phone, "field 'subordPhone'", TextView.class);
    target.subordGoodname = Utils.findRequiredViewAsType(source, R.id.subord_goodname, "field 'subordGoodname'", TextView.class);
    target.subordGoodnameiv = Utils.findRequiredViewAsType(source, R.id.subord_goodnameiv, "field 'subordGoodnameiv'", ImageView.class);
    target.subordStartprice = Utils.findRequiredViewAsType(source, R.id.subord_startprice, "field 'subordStartprice'", TextView.class);
    target.subordGoodmoney = Utils.findRequiredViewAsType(source, R.id.subord_goodmoney, "field 'subordGoodmoney'", TextView.class);
    target.subordGoodchargedif = Utils.findRequiredViewAsType(source, R.id.subord_goodchargedif, "field 'subordGoodchargedif'", TextView.class);
    target.subordDis = Utils.findRequiredViewAsType(source, R.id.subord_dis, "field 'subordDis'", TextView.class);
    target.subordDischarge = Utils.findRequiredViewAsType(source, R.id.subord_discharge, "field 'subordDischarge'", TextView.class);
    target.subordWeight = Utils.findRequiredViewAsType(source, R.id.subord_weight, "field 'subordWeight'", TextView.class);
    target.subordWeightiv = Utils.findRequiredViewAsType(source, R.id.subord_weightiv, "field 'subordWeightiv'", ImageView.class);
    target.subordWeicharge = Utils.findRequiredViewAsType(source, R.id.subord_weicharge, "field 'subordWeicharge'", TextView.class);
    target.subordRemarker = Utils.findRequiredViewAsType(source, R.id.subord_remarker, "field 'subordRemarker'", EditText.class);
    target.subordSubtotal = Utils.findRequiredViewAsType(source, R.id.subord_subtotal, "field 'subordSubtotal'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View and cast to the
    // field's type. It is then kept for unbind and given a listener that passes the clicked view
    // to onViewClicked.
    view = Utils.findRequiredView(source, R.id.subord_goodphoto, "field 'subordGoodphoto' and method 'onViewClicked'");
    target.subordGoodphoto = Utils.castView(view, R.id.subord_goodphoto, "field 'subordGoodphoto'", LinearLayout.class);
    view2131558799 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, so a fast
    // double tap does not run onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.subordGoodphotoiv = Utils.findRequiredViewAsType(source, R.id.subord_goodphotoiv, "field 'subordGoodphotoiv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.subord_payonline, "field 'subordPayonline' and method 'onViewClicked'");
    target.subordPayonline = Utils.castView(view, R.id.subord_payonline, "field 'subordPayonline'", TextView.class);
    view2131558804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subord_money, "field 'subordMoney' and method 'onViewClicked'");
    target.subordMoney = Utils.castView(view, R.id.subord_money, "field 'subordMoney'", TextView.class);
    view2131558805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_remote_charge is only displayed and has no listener, while the next view,
    // tv_remote_charge_up, is clickable.
    target.tv_remote_charge = Utils.findRequiredViewAsType(source, R.id.tv_remote_charge, "field 'tv_remote_charge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_remote_charge_up, "field 'tv_remote_charge_up' and method 'onViewClicked'");
    target.tv_remote_charge_up = Utils.castView(view, R.id.tv_remote_charge_up, "field 'tv_remote_charge_up'", ImageView.class);
    view2131558792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_beizhu = Utils.findRequiredViewAsType(source, R.id.ll_beizhu, "field 'll_beizhu'", LinearLayout.class);
    // From here on the views have no field in the activity, only a click handler; each view is
    // still stored so its listener can be cleared in unbind.
    view = Utils.findRequiredView(source, R.id.subord_back, "method 'onViewClicked'");
    view2131558774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subord_fresh, "method 'onViewClicked'");
    view2131558776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subord_goodnamell, "method 'onViewClicked'");
    view2131558785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subord_weightll, "method 'onViewClicked'");
    view2131558795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the nine listener views; like subord_back, subord_fresh, subord_goodnamell and
    // subord_weightll, it only reports clicks and is not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.subord_ll, "method 'onViewClicked'");
    view2131558777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitOrderActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are touched, so this binding counts as unbound even if a later step
    // throws.
    this.target = null;

    // Nulls every field set in the constructor, including the four that also carry listeners, so
    // the activity holds no views after unbind.
    target.subordToptv = null;
    target.subordOrderid = null;
    target.subordOrdertype = null;
    target.subordTime = null;
    target.subordSendaddress = null;
    target.subordRecievaddress = null;
    target.subordOdtime = null;
    target.subordPhone = null;
    target.subordGoodname = null;
    target.subordGoodnameiv = null;
    target.subordStartprice = null;
    target.subordGoodmoney = null;
    target.subordGoodchargedif = null;
    target.subordDis = null;
    target.subordDischarge = null;
    target.subordWeight = null;
    target.subordWeightiv = null;
    target.subordWeicharge = null;
    target.subordRemarker = null;
    target.subordSubtotal = null;
    target.subordGoodphoto = null;
    target.subordGoodphotoiv = null;
    target.subordPayonline = null;
    target.subordMoney = null;
    target.tv_remote_charge = null;
    target.tv_remote_charge_up = null;
    target.ll_beizhu = null;

    // Removing each listener drops the anonymous listener, which holds the activity, from the
    // view; the order of these pairs does not matter.
    view2131558799.setOnClickListener(null);
    view2131558799 = null;
    view2131558804.setOnClickListener(null);
    view2131558804 = null;
    view2131558805.setOnClickListener(null);
    view2131558805 = null;
    view2131558792.setOnClickListener(null);
    view2131558792 = null;
    view2131558774.setOnClickListener(null);
    view2131558774 = null;
    view2131558776.setOnClickListener(null);
    view2131558776 = null;
    view2131558785.setOnClickListener(null);
    view2131558785 = null;
    view2131558795.setOnClickListener(null);
    view2131558795 = null;
    view2131558777.setOnClickListener(null);
    view2131558777 = null;
  }
}
