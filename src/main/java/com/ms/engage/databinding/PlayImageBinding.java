/*
 * Wraps the play_image layout, whose root is a single TextView, in a ViewBinding. inflate builds
 * the view and passes it to bind, which casts the root and wraps it; getRoot hands it back.
 */
package com.ms.engage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ms.engage.R;

/**
 * The play_image resource: the play overlay shown over a video's preview, a single view.
 */
public final class PlayImageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  public PlayImageBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to shape the layout params; the view is added to parent by hand,
    // and only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.play_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new PlayImageBinding((TextView) rootView);
  }
}
