/*
 * Connects ShareActivity's layout to its fields and click handler. The two-argument constructor
 * looks up the five icon ImageViews and the seven clickable views in the given root view, and
 * gives each clickable view a debouncing listener that calls onViewClicked. The one-argument
 * constructor uses the activity window's decor view as that root. unbind undoes this once by
 * clearing the fields and removing the listeners.
 */
package com.library.umshare;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsanex.xinhua_ja.R;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the binding as already cleared.
   */
  private ShareActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners later.
   */
  private View viewSina;

  private View viewWechat;

  private View viewCircle;

  private View viewClose;

  private View viewTuite;

  private View viewFacebook;

  private View viewCopyurl;

  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // A lookup fails when the id is missing from source or the view has another type. The text
    // argument names the field in that failure.
    target.im_install_wechat = Utils.findRequiredViewAsType(source, R.id.im_install_wechat, "field 'im_install_wechat'", ImageView.class);
    target.im_install_facebook = Utils.findRequiredViewAsType(source, R.id.im_install_facebook, "field 'im_install_facebook'", ImageView.class);
    target.im_install_tuite = Utils.findRequiredViewAsType(source, R.id.im_install_tuite, "field 'im_install_tuite'", ImageView.class);
    target.im_install_wxcircle = Utils.findRequiredViewAsType(source, R.id.im_install_wxcircle, "field 'im_install_wxcircle'", ImageView.class);
    target.im_install_sina = Utils.findRequiredViewAsType(source, R.id.im_install_sina, "field 'im_install_sina'", ImageView.class);
    // All seven views go to the same onViewClicked, which tells them apart by the clicked view's
    // id.
    view = Utils.findRequiredView(source, R.id.sina, "method 'onViewClicked'");
    viewSina = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "method 'onViewClicked'");
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle, "method 'onViewClicked'");
    viewCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuite, "method 'onViewClicked'");
    viewTuite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook, "method 'onViewClicked'");
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyurl, "method 'onViewClicked'");
    viewCopyurl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of clearing views that are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_install_wechat = null;
    target.im_install_facebook = null;
    target.im_install_tuite = null;
    target.im_install_wxcircle = null;
    target.im_install_sina = null;

    // Removing each listener drops the views' reference back to the activity, which the anonymous
    // listeners hold through target.
    viewSina.setOnClickListener(null);
    viewSina = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewCircle.setOnClickListener(null);
    viewCircle = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewTuite.setOnClickListener(null);
    viewTuite = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewCopyurl.setOnClickListener(null);
    viewCopyurl = null;
  }
}
