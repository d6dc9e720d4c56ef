package life.roehl.home;

/**
 * The view ids the older screens look up with findViewCached, under the names they use.
 */
public final class ViewIds {
    public static final int toolbar = R.id.toolbar;
    public static final int toolbar_title = R.id.toolbar_title;
    public static final int lbl_name = R.id.lbl_name;
    public static final int name = R.id.name;
    public static final int base_layout = R.id.base_layout;
    public static final int btn_save = R.id.btn_save;
    public static final int list = R.id.list;

    private ViewIds() {
    }
}
