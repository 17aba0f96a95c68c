package unnamed;

/**
 * A chat screen that can scroll its message list to the newest message.
 */
public interface ScrollToBottomListener {
    void onScrollToBottom();
}
