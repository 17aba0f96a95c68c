package unnamed;

import com.velnelor.tangmama.entity.share.ext.PostedVoteExt;

/**
 * Fills a post's vote totals from its options: the number of votes cast and whether the member
 * has voted on any option.
 */
public class PostedVoteHelper {
    private final PostedVoteExt vote;

    public PostedVoteHelper(PostedVoteExt vote) {
        this.vote = vote;
    }

    public void applyOptions() {
        int count = 0;
        boolean voted = false;
        if (vote.getOptions() != null) {
            for (PostedVoteExt.Option option : vote.getOptions()) {
                count += option.getCount();
                voted |= option.isVoted();
            }
        }
        vote.setCount(count);
        vote.setVoted(voted);
    }
}
