package unnamed;

/**
 * A content tab: its label's look when not selected and when selected, its page and its name.
 */
public class TabItem {

    public final TabAppearance appearance;
    public final TabAppearance selectedAppearance;
    public final TabFragment fragment;
    public final String name;

    /**
     * Keeps all four exactly as given, nulls included; name is the tab's label.
     */
    public TabItem(TabAppearance appearance, TabAppearance selectedAppearance, TabFragment fragment, String name) {
        this.appearance = appearance;
        this.selectedAppearance = selectedAppearance;
        this.fragment = fragment;
        this.name = name;
    }
}
