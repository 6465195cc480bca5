/*
 * Binder in the ButterKnife style. The constructor looks up each view in source and writes it into
 * the activity's fields, and unbind sets them all back to null.
 */
package com.lorsanex.xinhua_ja;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.MySmartRefreshLayout;
import com.library.htextview.HTextView;

/**
 * Connects MainActivity to its layout. It binds the views that MainActivity declares with
 * BindView; MainActivity sets their click listeners itself in initListener.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * Looks the views up in the whole window, so the activity's content view must already be set
   * when this runs.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type. The
    // quoted field name is used only in that error message.
    target.mainFrame = Utils.findRequiredViewAsType(source, R.id.mainFrame, "field 'mainFrame'", FrameLayout.class);
    target.home_recyclerView = Utils.findRequiredViewAsType(source, R.id.home_recyclerView, "field 'home_recyclerView'", RecyclerView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", TextView.class);
    target.srefresh = Utils.findRequiredViewAsType(source, R.id.srefresh, "field 'srefresh'", MySmartRefreshLayout.class);
    target.im_search_video = Utils.findRequiredViewAsType(source, R.id.im_search_video, "field 'im_search_video'", ImageView.class);
    target.bottom_img = Utils.findRequiredViewAsType(source, R.id.bottom_img, "field 'bottom_img'", ImageView.class);
    target.btnErrorViewRefresh = Utils.findRequiredViewAsType(source, R.id.btn_error_view_refresh, "field 'btnErrorViewRefresh'", ImageView.class);
    target.home_forum_rbtn = Utils.findRequiredViewAsType(source, R.id.home_forum_rbtn, "field 'home_forum_rbtn'", RadioButton.class);
    target.badge_view_img = Utils.findRequiredViewAsType(source, R.id.badge_view_img, "field 'badge_view_img'", ImageView.class);
    target.llNoArtical = Utils.findRequiredViewAsType(source, R.id.ll_no_artical, "field 'llNoArtical'", LinearLayout.class);
    // Field names and ids do not always match: m_hText binds to htext, and llNoArtical to
    // ll_no_artical.
    target.m_hText = Utils.findRequiredViewAsType(source, R.id.htext, "field 'm_hText'", HTextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding stops holding the activity.
    this.target = null;

    target.mainFrame = null;
    target.home_recyclerView = null;
    target.bottomView = null;
    target.srefresh = null;
    target.im_search_video = null;
    target.bottom_img = null;
    target.btnErrorViewRefresh = null;
    target.home_forum_rbtn = null;
    target.badge_view_img = null;
    target.llNoArtical = null;
    target.m_hText = null;
  }
}
