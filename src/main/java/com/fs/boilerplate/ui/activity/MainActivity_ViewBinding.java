/*
 * Looks up views in MainActivity's layout, stores them in the activity's fields and wires two
 * click handlers, then undoes all of it in unbind. The one-argument constructor searches under the
 * window's decor view, so the content view must already be set. Each lookup is required, so a
 * missing id or a view of the wrong class throws instead of leaving a null field. unbind works
 * once and throws on a second call.
 */
package com.fs.boilerplate.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fs.boilerplate.R;
import com.fs.boilerplate.ui.view.KcProgress;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * advDebugView and retryBtnView are kept here so unbind can detach their listeners; retryBtnView
   * has no matching field on the activity.
   */
  private View advDebugView;

  private View retryBtnView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnAdvDebug, "field 'mBtnAdvDebug' and method 'onShowAdvDebug'");
    target.mBtnAdvDebug = Utils.castView(view, R.id.btnAdvDebug, "field 'mBtnAdvDebug'", Button.class);
    advDebugView = view;
    // The debouncing listener collapses rapid repeat taps into one call to onShowAdvDebug.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowAdvDebug();
      }
    });
    target.kcProgress = Utils.findRequiredViewAsType(source, R.id.kcLoader, "field 'kcProgress'", KcProgress.class);
    target.tvLoader = Utils.findRequiredViewAsType(source, R.id.tvLoader, "field 'tvLoader'", TextView.class);
    target.mRlPreloader = Utils.findRequiredViewAsType(source, R.id.rlPreloader, "field 'mRlPreloader'", RelativeLayout.class);
    target.rlNetworkError = Utils.findRequiredViewAsType(source, R.id.rlNetworkError, "field 'rlNetworkError'", RelativeLayout.class);
    target.rlLoader = Utils.findRequiredViewAsType(source, R.id.rlLoader, "field 'rlLoader'", RelativeLayout.class);
    // btnRetry has no field on the target; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.btnRetry, "method 'onRetry'");
    retryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetry();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared before the fields, so any second unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mainView = null;
    target.mBtnAdvDebug = null;
    target.kcProgress = null;
    target.tvLoader = null;
    target.mRlPreloader = null;
    target.rlNetworkError = null;
    target.rlLoader = null;

    advDebugView.setOnClickListener(null);
    advDebugView = null;
    retryBtnView.setOnClickListener(null);
    retryBtnView = null;
  }
}
