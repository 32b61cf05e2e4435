/*
 * Callback that receives lists of ItemRecord, then a completion signal.
 */
package unnamed;

import java.util.List;

public interface ItemsCallback {
  void onItemsReceived(List<ItemRecord> items);
  
  void onFinished();
}
