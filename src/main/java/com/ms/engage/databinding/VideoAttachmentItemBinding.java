/*
 * Holds typed references to the views of one video attachment row. inflate builds the layout
 * detached, optionally adds it to the parent, and hands the root to bind. bind looks up each
 * required child by id in a fixed order and throws on the first one it cannot find. The included
 * play overlay gets its own PlayImageBinding, so playImage.getRoot() is the overlay's TextView.
 */
package com.ms.engage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ms.engage.R;

/**
 * Typed references to the views of the video_attachment_item resource, resolved once through bind.
 * The root is mainLayout itself.
 */
public final class VideoAttachmentItemBinding implements ViewBinding {
  /**
   * This is the same object as mainLayout, because bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView debuggerTxt;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final PlayImageBinding playImage;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final SimpleDraweeView preview;

  @NonNull
  public final ProgressBar progress;

  public VideoAttachmentItemBinding(@NonNull LinearLayout rootView, @NonNull TextView debuggerTxt,
      @NonNull LinearLayout mainLayout, @NonNull PlayImageBinding playImage,
      @NonNull PlayerView playerView, @NonNull SimpleDraweeView preview,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.debuggerTxt = debuggerTxt;
    this.mainLayout = mainLayout;
    this.playImage = playImage;
    this.playerView = playerView;
    this.preview = preview;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params; the row is attached by hand when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.video_attachment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoAttachmentItemBinding bind(@NonNull View rootView) {
    // The id of the lookup under way, so a missing view can be named in the exception.
    int id;
    // id is stored before each lookup, and a null result breaks out of this block. Falling out
    // therefore leaves id naming the absent view: a layout without progress reaches the throw with
    // id equal to R.id.progress.
    missingId: {
      id = R.id.debuggerTxt;
      TextView debuggerTxt = ViewBindings.findChildViewById(rootView, id);
      if (debuggerTxt == null) {
        break missingId;
      }

      // The root itself serves as mainLayout, so no lookup is needed; the cast fails with
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.playImage;
      View playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }
      // The included view is wrapped directly, so PlayImageBinding's cast to TextView applies to
      // it.
      PlayImageBinding binding_playImage = PlayImageBinding.bind(playImage);

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.preview;
      SimpleDraweeView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new VideoAttachmentItemBinding((LinearLayout) rootView, debuggerTxt, mainLayout,
          binding_playImage, playerView, preview, progress);
    }
    // getResourceName gives the full package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
