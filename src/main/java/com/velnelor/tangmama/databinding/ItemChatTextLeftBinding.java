/*
 * Binds the item_chat_text_left layout to a holder of eighteen typed view references plus its
 * LinearLayout root. Callers either inflate the layout through one of the two inflate overloads,
 * which pass the new tree to bind, or hand an existing tree straight to bind. bind looks up each
 * ID beneath the root in a fixed order. It reaches the private constructor only after all eighteen
 * lookups succeed, so a built instance never holds a null view. The first ID that cannot be found
 * ends the work with a NullPointerException naming that resource.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemChatTextLeftBinding implements ViewBinding {
  /**
   * Top of the view tree, returned by getRoot. bind casts the view it receives to LinearLayout, so
   * a tree with any other root type fails with a ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aiBad;

  @NonNull
  public final LinearLayout aiChatBubble;

  @NonNull
  public final TextView aiChatContent;

  @NonNull
  public final ImageView aiCopy;

  @NonNull
  public final LinearLayout aiEvaluationLayout;

  @NonNull
  public final ImageView aiGood;

  @NonNull
  public final TextView aiThinkingContent;

  @NonNull
  public final FrameLayout aiThinkingContentLayout;

  @NonNull
  public final LinearLayout emptyTextThinkingLayout;

  @NonNull
  public final ImageView emptyThinkingImage;

  /**
   * Held as a plain View because bind does no cast for R.id.line, so any view type carrying that
   * ID is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout receiveTextThinkingLayout;

  @NonNull
  public final ImageView receiveThinkingImage;

  @NonNull
  public final ImageView thinkingContentSwitch;

  @NonNull
  public final TextView thinkingStatus;

  @NonNull
  public final TextView tvChatContent;

  @NonNull
  public final TextView tvChatTime;

  @NonNull
  public final TextView tvQuoteMsg;

  /**
   * Private, so bind is the only way to build an instance; it only stores the references and does
   * no checks of its own.
   */
  private ItemChatTextLeftBinding(@NonNull LinearLayout rootView, @NonNull ImageView aiBad,
      @NonNull LinearLayout aiChatBubble, @NonNull TextView aiChatContent,
      @NonNull ImageView aiCopy, @NonNull LinearLayout aiEvaluationLayout,
      @NonNull ImageView aiGood, @NonNull TextView aiThinkingContent,
      @NonNull FrameLayout aiThinkingContentLayout, @NonNull LinearLayout emptyTextThinkingLayout,
      @NonNull ImageView emptyThinkingImage, @NonNull View line,
      @NonNull RelativeLayout receiveTextThinkingLayout, @NonNull ImageView receiveThinkingImage,
      @NonNull ImageView thinkingContentSwitch, @NonNull TextView thinkingStatus,
      @NonNull TextView tvChatContent, @NonNull TextView tvChatTime, @NonNull TextView tvQuoteMsg) {
    this.rootView = rootView;
    this.aiBad = aiBad;
    this.aiChatBubble = aiChatBubble;
    this.aiChatContent = aiChatContent;
    this.aiCopy = aiCopy;
    this.aiEvaluationLayout = aiEvaluationLayout;
    this.aiGood = aiGood;
    this.aiThinkingContent = aiThinkingContent;
    this.aiThinkingContentLayout = aiThinkingContentLayout;
    this.emptyTextThinkingLayout = emptyTextThinkingLayout;
    this.emptyThinkingImage = emptyThinkingImage;
    this.line = line;
    this.receiveTextThinkingLayout = receiveTextThinkingLayout;
    this.receiveThinkingImage = receiveThinkingImage;
    this.thinkingContentSwitch = thinkingContentSwitch;
    this.thinkingStatus = thinkingStatus;
    this.tvChatContent = tvChatContent;
    this.tvChatTime = tvChatTime;
    this.tvQuoteMsg = tvQuoteMsg;
  }

  /**
   * Returns the exact object passed to bind, so changes made through it show up in the displayed
   * item.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTextLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout params are not applied until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTextLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so parent only supplies layout params
    // here. The explicit addView below does the attaching, which means parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_text_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The fresh tree goes through the same checks as a tree supplied from outside, so a layout
    // lacking an ID fails here too.
    return bind(root);
  }

  /**
   * Finds each required ID with findViewById on rootView and its descendants, in the order shown.
   * For example, if both ai_copy and tv_chat_time are absent, the ai_copy check runs first and
   * ai_copy is the one reported.
   */
  @NonNull
  public static ItemChatTextLeftBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw below,
    // with id still holding the ID whose lookup failed.
    missingId: {
      id = R.id.ai_bad;
      ImageView aiBad = (ImageView) rootView.findViewById(id);
      if (aiBad == null) {
        break missingId;
      }

      id = R.id.ai_chat_bubble;
      LinearLayout aiChatBubble = (LinearLayout) rootView.findViewById(id);
      if (aiChatBubble == null) {
        break missingId;
      }

      id = R.id.ai_chat_content;
      TextView aiChatContent = (TextView) rootView.findViewById(id);
      if (aiChatContent == null) {
        break missingId;
      }

      id = R.id.ai_copy;
      ImageView aiCopy = (ImageView) rootView.findViewById(id);
      if (aiCopy == null) {
        break missingId;
      }

      id = R.id.ai_evaluation_layout;
      LinearLayout aiEvaluationLayout = (LinearLayout) rootView.findViewById(id);
      if (aiEvaluationLayout == null) {
        break missingId;
      }

      id = R.id.ai_good;
      ImageView aiGood = (ImageView) rootView.findViewById(id);
      if (aiGood == null) {
        break missingId;
      }

      id = R.id.ai_thinking_content;
      TextView aiThinkingContent = (TextView) rootView.findViewById(id);
      if (aiThinkingContent == null) {
        break missingId;
      }

      id = R.id.ai_thinking_content_layout;
      FrameLayout aiThinkingContentLayout = (FrameLayout) rootView.findViewById(id);
      if (aiThinkingContentLayout == null) {
        break missingId;
      }

      id = R.id.empty_text_thinking_layout;
      LinearLayout emptyTextThinkingLayout = (LinearLayout) rootView.findViewById(id);
      if (emptyTextThinkingLayout == null) {
        break missingId;
      }

      id = R.id.empty_thinking_image;
      ImageView emptyThinkingImage = (ImageView) rootView.findViewById(id);
      if (emptyThinkingImage == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.receive_text_thinking_layout;
      RelativeLayout receiveTextThinkingLayout = (RelativeLayout) rootView.findViewById(id);
      if (receiveTextThinkingLayout == null) {
        break missingId;
      }

      id = R.id.receive_thinking_image;
      ImageView receiveThinkingImage = (ImageView) rootView.findViewById(id);
      if (receiveThinkingImage == null) {
        break missingId;
      }

      id = R.id.thinking_content_switch;
      ImageView thinkingContentSwitch = (ImageView) rootView.findViewById(id);
      if (thinkingContentSwitch == null) {
        break missingId;
      }

      id = R.id.thinking_status;
      TextView thinkingStatus = (TextView) rootView.findViewById(id);
      if (thinkingStatus == null) {
        break missingId;
      }

      id = R.id.tv_chat_content;
      TextView tvChatContent = (TextView) rootView.findViewById(id);
      if (tvChatContent == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView tvChatTime = (TextView) rootView.findViewById(id);
      if (tvChatTime == null) {
        break missingId;
      }

      id = R.id.tv_quote_msg;
      TextView tvQuoteMsg = (TextView) rootView.findViewById(id);
      if (tvQuoteMsg == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view.
      return new ItemChatTextLeftBinding((LinearLayout) rootView, aiBad, aiChatBubble,
          aiChatContent, aiCopy, aiEvaluationLayout, aiGood, aiThinkingContent,
          aiThinkingContentLayout, emptyTextThinkingLayout, emptyThinkingImage, line,
          receiveTextThinkingLayout, receiveThinkingImage, thinkingContentSwitch, thinkingStatus,
          tvChatContent, tvChatTime, tvQuoteMsg);
    }
    // Converts the numeric ID into its full resource name, such as package:id/tv_quote_msg for the
    // last check, so the message names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need not declare it; no binding is returned in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
