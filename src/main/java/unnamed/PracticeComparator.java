package unnamed;

import java.util.Comparator;

/**
 * Orders practices by their index, a whole number held as a string.
 */
public class PracticeComparator implements Comparator<Practice> {

    @Override
    public int compare(Practice first, Practice second) {
        // An index that isn't a number throws NumberFormatException. Numeric order puts "2" before
        // "10".
        return Integer.compare(Integer.parseInt(first.index), Integer.parseInt(second.index));
    }
}
