/*
 * Holds typed references to the nineteen child views of the view_chat_edit_tool layout under its
 * ConstraintLayout root. Those views are icons, layout groups, two RecyclerViews, an EditText, a
 * hint TextView, a constraint Barrier and a TouchButton. The inflate methods inflate that layout
 * and pass its root to bind. bind looks up every child by id in a fixed order, aborts with a
 * NullPointerException naming the first absent id, and otherwise hands all of them to the private
 * constructor. Code outside reads or changes these views only through the public final fields and
 * getRoot, and each field refers to a view inside the same inflated tree.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TouchButton;

public final class ViewChatEditToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView aiStopIcon;

  /**
   * A Barrier is a ConstraintLayout helper. It is found by id like any other view, so its id must
   * be in the layout even though it draws nothing.
   */
  @NonNull
  public final Barrier inputBarrier;

  /**
   * Both this field and editGroup are ConstraintLayouts nested inside the root, and each is a
   * separate lookup.
   */
  @NonNull
  public final ConstraintLayout bottomEditGroup;

  @NonNull
  public final LinearLayout bottomToolGroup;

  @NonNull
  public final LinearLayout cameraToolGroup;

  @NonNull
  public final ImageView chatDeleteEmojiIcon;

  @NonNull
  public final ImageView chatEmojiIcon;

  @NonNull
  public final ImageView chatVoiceIcon;

  @NonNull
  public final ConstraintLayout editGroup;

  @NonNull
  public final RelativeLayout emojiGroup;

  /**
   * emojiList and photoList are separate RecyclerViews. Each needs its own adapter and layout
   * manager set by the caller before it shows anything.
   */
  @NonNull
  public final RecyclerView emojiList;

  @NonNull
  public final LinearLayout fileToolGroup;

  @NonNull
  public final TextView hintText;

  /**
   * This is the one editable view in the binding, and the caller reads the typed text from it.
   */
  @NonNull
  public final EditText messageEdit;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final LinearLayout photoToolGroup;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final ImageView toolIcon;

  /**
   * This view is of the app's TouchButton type. Its lookup assigns the result to that type, so a
   * view with this id of another class would fail the assignment.
   */
  @NonNull
  public final TouchButton voiceTouchButton;

  /**
   * All twenty arguments come from bind in the same order as the fields, so a new view has to be
   * added to the parameter list, the assignments and the call in bind alike.
   */
  private ViewChatEditToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aiStopIcon,
      @NonNull Barrier inputBarrier, @NonNull ConstraintLayout bottomEditGroup,
      @NonNull LinearLayout bottomToolGroup, @NonNull LinearLayout cameraToolGroup,
      @NonNull ImageView chatDeleteEmojiIcon, @NonNull ImageView chatEmojiIcon,
      @NonNull ImageView chatVoiceIcon, @NonNull ConstraintLayout editGroup,
      @NonNull RelativeLayout emojiGroup, @NonNull RecyclerView emojiList,
      @NonNull LinearLayout fileToolGroup, @NonNull TextView hintText,
      @NonNull EditText messageEdit, @NonNull RecyclerView photoList,
      @NonNull LinearLayout photoToolGroup, @NonNull ImageView sendIcon,
      @NonNull ImageView toolIcon, @NonNull TouchButton voiceTouchButton) {
    this.root = rootView;
    this.aiStopIcon = aiStopIcon;
    this.inputBarrier = inputBarrier;
    this.bottomEditGroup = bottomEditGroup;
    this.bottomToolGroup = bottomToolGroup;
    this.cameraToolGroup = cameraToolGroup;
    this.chatDeleteEmojiIcon = chatDeleteEmojiIcon;
    this.chatEmojiIcon = chatEmojiIcon;
    this.chatVoiceIcon = chatVoiceIcon;
    this.editGroup = editGroup;
    this.emojiGroup = emojiGroup;
    this.emojiList = emojiList;
    this.fileToolGroup = fileToolGroup;
    this.hintText = hintText;
    this.messageEdit = messageEdit;
    this.photoList = photoList;
    this.photoToolGroup = photoToolGroup;
    this.sendIcon = sendIcon;
    this.toolIcon = toolIcon;
    this.voiceTouchButton = voiceTouchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewChatEditToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatEditToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root rather than the parent. The manual addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.view_chat_edit_tool, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatEditToolBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so when one fails the variable holds exactly
      // that view's id. For example, if barrier and sendIc are both absent, the block is left at
      // barrier and only that id is reported.
      id = R.id.aiStopIc;
      ImageView aiStopIcon = rootView.findViewById(id);
      if (aiStopIcon == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier inputBarrier = rootView.findViewById(id);
      if (inputBarrier == null) {
        break missingId;
      }

      id = R.id.bottomEditGroup;
      ConstraintLayout bottomEditGroup = rootView.findViewById(id);
      if (bottomEditGroup == null) {
        break missingId;
      }

      id = R.id.bottomToolGroup;
      LinearLayout bottomToolGroup = rootView.findViewById(id);
      if (bottomToolGroup == null) {
        break missingId;
      }

      id = R.id.cameraToolGroup;
      LinearLayout cameraToolGroup = rootView.findViewById(id);
      if (cameraToolGroup == null) {
        break missingId;
      }

      id = R.id.chatDeleteEmoji;
      ImageView chatDeleteEmojiIcon = rootView.findViewById(id);
      if (chatDeleteEmojiIcon == null) {
        break missingId;
      }

      id = R.id.chatEmojiImg;
      ImageView chatEmojiIcon = rootView.findViewById(id);
      if (chatEmojiIcon == null) {
        break missingId;
      }

      id = R.id.chatVoiceImg;
      ImageView chatVoiceIcon = rootView.findViewById(id);
      if (chatVoiceIcon == null) {
        break missingId;
      }

      id = R.id.editGroup;
      ConstraintLayout editGroup = rootView.findViewById(id);
      if (editGroup == null) {
        break missingId;
      }

      id = R.id.emojiGroup;
      RelativeLayout emojiGroup = rootView.findViewById(id);
      if (emojiGroup == null) {
        break missingId;
      }

      id = R.id.emojiList;
      RecyclerView emojiList = rootView.findViewById(id);
      if (emojiList == null) {
        break missingId;
      }

      id = R.id.fileToolGroup;
      LinearLayout fileToolGroup = rootView.findViewById(id);
      if (fileToolGroup == null) {
        break missingId;
      }

      id = R.id.hintTv;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.messageEdit;
      EditText messageEdit = rootView.findViewById(id);
      if (messageEdit == null) {
        break missingId;
      }

      id = R.id.photoList;
      RecyclerView photoList = rootView.findViewById(id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.photoToolGroup;
      LinearLayout photoToolGroup = rootView.findViewById(id);
      if (photoToolGroup == null) {
        break missingId;
      }

      id = R.id.sendIc;
      ImageView sendIcon = rootView.findViewById(id);
      if (sendIcon == null) {
        break missingId;
      }

      id = R.id.toolIc;
      ImageView toolIcon = rootView.findViewById(id);
      if (toolIcon == null) {
        break missingId;
      }

      id = R.id.voiceTouchBtn;
      // This is the last lookup, so reaching the constructor call below means all nineteen
      // children were found.
      TouchButton voiceTouchButton = rootView.findViewById(id);
      if (voiceTouchButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a
      // ConstraintLayout.
      return new ViewChatEditToolBinding((ConstraintLayout) rootView, aiStopIcon, inputBarrier,
          bottomEditGroup, bottomToolGroup, cameraToolGroup, chatDeleteEmojiIcon, chatEmojiIcon,
          chatVoiceIcon, editGroup, emojiGroup, emojiList, fileToolGroup, hintText, messageEdit,
          photoList, photoToolGroup, sendIcon, toolIcon, voiceTouchButton);
    }
    // Resolved only on failure, so a successful bind never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
