/*
 * Marker interface that extends BaseItem without adding members.
 */
package unnamed;

public interface ParcelableItem extends BaseItem {
}
