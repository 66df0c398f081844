/*
 * Holds final references to the six views of the fragment_son_word layout: a loading row with a
 * LoadingView, a download hint row, a card, a text view and a copy button. Every inflate overload
 * reaches inflateInternal with R.layout.fragment_son_word, while bind wraps an existing tree
 * instead. Overloads without a component pass DataBindingUtil's default one. The concrete subclass
 * locates the views and supplies them to the protected constructor.
 */
package com.dy.zmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dy.zmt.R;
import com.mingle.widget.LoadingView;

public abstract class FragmentSonWordBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout acSearchLoadLin;

  @NonNull
  public final LoadingView acSearchLoadView;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final LinearLayout fgDownloadHintLin;

  /**
   * Here llContent is a CardView, whereas the son-pic binding types its llContent as a
   * RelativeLayout.
   */
  @NonNull
  public final CardView llContent;

  @NonNull
  public final TextView textView;

  /**
   * Parameters are assigned to fields one to one; because the fields are final, this is the only
   * place they are set.
   */
  protected FragmentSonWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout acSearchLoadLin, LoadingView acSearchLoadView, Button btnCopy,
      LinearLayout fgDownloadHintLin, CardView llContent, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acSearchLoadLin = acSearchLoadLin;
    this.acSearchLoadView = acSearchLoadView;
    this.btnCopy = btnCopy;
    this.fgDownloadHintLin = fgDownloadHintLin;
    this.llContent = llContent;
    this.textView = textView;
  }

  @NonNull
  public static FragmentSonWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so that callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSonWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSonWordBinding>inflateInternal(inflater, R.layout.fragment_son_word, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSonWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSonWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSonWordBinding>inflateInternal(inflater, R.layout.fragment_son_word, null, false, component);
  }

  public static FragmentSonWordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSonWordBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view inflated from fragment_son_word, casting the base-class result.
    return (FragmentSonWordBinding)bind(component, view, R.layout.fragment_son_word);
  }
}
