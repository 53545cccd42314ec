/*
 * Wires a SettingsActivity to its layout. The constructor finds each required view by id, stores
 * it in the activity's fields, and connects the two check boxes and two buttons to the activity's
 * handler methods. The four views that carry listeners are also kept here, so that unbind can
 * detach their listeners after it nulls the activity's fields. unbind drops the target first, so a
 * second call throws. Construction needs the activity's layout to be set already, because every
 * lookup runs against that view tree.
 */
package com.fs.boilerplate.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fs.boilerplate.R;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Holds the view references and listeners bound to a SettingsActivity so that unbind() can release
 * them.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings were already released.
   */
  private SettingsActivity target;

  private View adsTestPlacesView;

  private View jsDebugView;

  private View saveView;

  private View advDebugView;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Looks views up in the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.etWebViewOrigin = Utils.findRequiredViewAsType(source, R.id.etWebViewOrigin, "field 'etWebViewOrigin'", EditText.class);
    target.etApiOrigin = Utils.findRequiredViewAsType(source, R.id.etApiOrigin, "field 'etApiOrigin'", EditText.class);
    // The view is both a field and a listener source, so it is found once and then cast
    // separately. The description string names both uses in ButterKnife's error if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.adsTestPlaces, "field 'adsTestPlaces' and method 'onAdsTestPlaces'");
    target.adsTestPlaces = Utils.castView(view, R.id.adsTestPlaces, "field 'adsTestPlaces'", CheckBox.class);
    // Kept so unbind can remove the listener after the activity's field has been nulled.
    adsTestPlacesView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam checks that the sender is a CheckBox before forwarding it together with the
        // new checked state.
        target.onAdsTestPlaces(Utils.castParam(p0, "onCheckedChanged", 0, "onAdsTestPlaces", 0, CheckBox.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.chbJsDebug, "field 'chbJsDebug' and method 'onJsDebug'");
    target.chbJsDebug = Utils.castView(view, R.id.chbJsDebug, "field 'chbJsDebug'", CheckBox.class);
    jsDebugView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onJsDebug(Utils.castParam(p0, "onCheckedChanged", 0, "onJsDebug", 0, CheckBox.class), p1);
      }
    });
    target.llWebViewHints = Utils.findRequiredViewAsType(source, R.id.llWebViewHints, "field 'llWebViewHints'", FlexboxLayout.class);
    target.llApiHints = Utils.findRequiredViewAsType(source, R.id.llApiHints, "field 'llApiHints'", FlexboxLayout.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'tvAppVersion'", TextView.class);
    target.tvPushToken = Utils.findRequiredViewAsType(source, R.id.tvPushToken, "field 'tvPushToken'", TextView.class);
    target.ibPushCopy = Utils.findRequiredViewAsType(source, R.id.ibPushCopy, "field 'ibPushCopy'", AppCompatImageButton.class);
    target.llMetrica = Utils.findRequiredViewAsType(source, R.id.llMetrica, "field 'llMetrica'", LinearLayout.class);
    target.spMetrica = Utils.findRequiredViewAsType(source, R.id.spMetrica, "field 'spMetrica'", AppCompatSpinner.class);
    // Only a handler is bound for this button; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'save'");
    saveView = view;
    // A debouncing listener, so rapid repeated taps do not each call save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOpenAdDebug, "method 'openAdvDebug'");
    advDebugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAdvDebug();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the already-null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so any later call to unbind throws.
    this.target = null;

    target.etWebViewOrigin = null;
    target.etApiOrigin = null;
    target.adsTestPlaces = null;
    target.chbJsDebug = null;
    target.llWebViewHints = null;
    target.llApiHints = null;
    target.tvAppVersion = null;
    target.tvPushToken = null;
    target.ibPushCopy = null;
    target.llMetrica = null;
    target.spMetrica = null;

    ((CompoundButton) adsTestPlacesView).setOnCheckedChangeListener(null);
    adsTestPlacesView = null;
    ((CompoundButton) jsDebugView).setOnCheckedChangeListener(null);
    jsDebugView = null;
    // Each anonymous listener captures target; removing the listeners drops those references to
    // the activity.
    saveView.setOnClickListener(null);
    saveView = null;
    advDebugView.setOnClickListener(null);
    advDebugView = null;
  }
}
