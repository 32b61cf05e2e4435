package unnamed;

/**
 * The presenter type PracticeView2 is handed.
 */
public interface PracticeItem2 {
}
