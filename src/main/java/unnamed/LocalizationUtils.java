package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.google.common.base.Preconditions;

/**
 * This class contains useful routines for localization.
 */
public final class LocalizationUtils {

   /**
    * Returns the strArrayTwo entry at the first index where strArrayOne equals str, with two nulls
    * counting as equal; only indices below the shorter length are checked, and no match gives
    * null.
    */
   public static String lookupValue(String str, String[] strArrayOne, String[] strArrayTwo) {
    Preconditions.checkNotNull(strArrayOne);
    Preconditions.checkNotNull(strArrayTwo);
    int min = Math.min(strArrayOne.length, strArrayTwo.length);
    boolean matches = true;
    for (int i = 0; i < min; i++) {
      String str2 = strArrayOne[i];
      if (str == null && str2 == null) {
        matches = true;
      } else {
        matches = str == null ? false : str.equals(str2);
      }
      if (matches) {
        return strArrayTwo[i];
      }
    }
    return null;
  }

  /**
   * Looks up a string resource value for the given resource name.
   *
   * @param context The context to check resources in.
   * @param name The string resource name.
   * @return The string value, or null if not found.
   */
  public static String getStringResourceByName(Context context, String name) {
    try {
      ResourceStrings resources = new ResourceStrings(context);
      return resources.getStringByName(name);
    } catch (Resources.NotFoundException e) {
      return null;
    }
  }
}
