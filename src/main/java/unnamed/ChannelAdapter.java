/*
 * Renders each channel as a tag in a flow layout, the last one as an edit box whose hint is its
 * label. Selection callbacks keep one selected index and report new selections to the listener.
 * The box's text is tracked as it is typed, so getSelectedChannel can return it once the last tag
 * is chosen.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.velnelor.tangmama.databinding.ItemPerfectInfoChannel1Binding;
import com.velnelor.tangmama.databinding.ItemPerfectInfoChannelBinding;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 用户渠道（从哪里知道糖妈妈）单选标签；最后一项"其他"可自己填写
 */
public class ChannelAdapter extends TagAdapter<String> {
    public interface Listener {
        void onChannelChanged(int position);
    }

    private final Context context;
    private final List<String> channels;
    private final Listener listener;
    /**
     * -1 means nothing is selected; unSelected resets it only when the deselected tag is the
     * recorded one, so a late deselect of an old tag does not wipe a newer choice.
     */
    private int selected = -1;
    private String otherText = "";

    public ChannelAdapter(Context context, List<String> channels, Listener listener) {
        super(channels);
        this.context = context;
        this.channels = channels;
        this.listener = listener;
    }

    @Override
    public View getView(FlowLayout parent, int position, String channel) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The last position is the free-text entry; an empty list makes this -1, which matches no
        // position.
        if (position == channels.size() - 1) {
            ItemPerfectInfoChannel1Binding other = ItemPerfectInfoChannel1Binding.inflate(inflater, parent, false);
            other.etChannel.setHint(channel);
            other.etChannel.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The text is trimmed on every edit, so typing only spaces leaves an empty
                    // channel.
                    otherText = s.toString().trim();
                }
            });
            return other.getRoot();
        }
        ItemPerfectInfoChannelBinding item = ItemPerfectInfoChannelBinding.inflate(inflater, parent, false);
        item.getRoot().setText(channel);
        return item.getRoot();
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        selected = position;
        // The listener hears selections only, never deselections.
        listener.onChannelChanged(position);
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        if (selected == position) {
            selected = -1;
        }
    }

    /**
     * 选中"其他"时为填写的内容，未选时为空串
     */
    public String getSelectedChannel() {
        if (selected < 0) {
            return "";
        }
        return selected == channels.size() - 1 ? otherText : channels.get(selected);
    }
}
