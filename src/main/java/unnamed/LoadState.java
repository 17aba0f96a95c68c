package unnamed;

/** Where a paged list stands: first page loading, a page ended, or nothing more to load. */
public enum LoadState {
    START, END, NO_MORE
}
