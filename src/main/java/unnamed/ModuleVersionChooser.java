/*
 * Chooses between local and remote versions of a DynamiteModule: selection is -1 when the local
 * version is at least the remote one, 1 when the remote one is newer, and 0 when both are 0.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ModuleVersionChooser implements DynamiteModule.VersionPolicy {

    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleIdentifier, DynamiteModule.VersionPolicy.IVersions moduleDescriptor) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();

        result.localVersion = moduleDescriptor.zza(context, moduleIdentifier);
        if(result.localVersion != 0) {
            // zzb gets false when a local version exists and true when localVersion is 0.
            result.remoteVersion = moduleDescriptor.zzb(context, moduleIdentifier, false);
        } else {
            result.remoteVersion = moduleDescriptor.zzb(context, moduleIdentifier, true);
        }

        if(result.localVersion == 0 && result.remoteVersion == 0) {
            result.selection = 0;
            return result;
        } else {
            // A tie such as 4 and 4 gives -1, while local 2 against remote 5 gives 1.
            if(result.localVersion >= result.remoteVersion) {
                result.selection = -1;
            } else {
                result.selection = 1;
            }

            return result;
        }
    }
}
