/*
 * Looks up string resources by name at run time, returning null when no string of that name
 * exists.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.google.common.base.Preconditions;

public class ResourceStrings {
    public final Resources resources;
    public final String packageName;

    public ResourceStrings(Context context) {
        Preconditions.checkNotNull(context);
        this.resources = context.getResources();
        // The package name is taken from a known string resource, so getIdentifier searches the
        // package that owns these resources.
        this.packageName = this.resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    public String getStringByName(String name) {
        int resourceId = this.resources.getIdentifier(name, "string", this.packageName);
        return resourceId == 0 ? null : this.resources.getString(resourceId);
    }
}
