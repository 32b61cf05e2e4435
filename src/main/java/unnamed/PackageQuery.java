/*
 * Wraps a Context's PackageManager and related system services to answer questions about packages,
 * uids and permissions. Most methods pass straight through to the platform. isCallerInstantApp and
 * isPackageOfUid choose their route by platform version, and isCallerInstantApp also by whether
 * the caller is this process.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.common.wrappers.InstantApps;

public class PackageQuery {
	public final Context context;
	
	public PackageQuery(Context context) {
		this.context=context;
	}
	
	public ApplicationInfo getApplicationInfo2(String packageName,int type) throws PackageManager.NameNotFoundException{
		return context.getPackageManager().getApplicationInfo(packageName,type);
	}

	public PackageInfo getPackageInfo2(String packageName, int type) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(packageName, type);
	}

	// Both int arguments are ignored; signatures are always requested
	public final PackageInfo getPackageInfoWithSignatures(String packageName, int flags, int userId) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
	}

	public boolean isCallerInstantApp() {
		// A call coming from this process itself is answered for this app directly.
		if (Binder.getCallingUid() == android.os.Process.myUid()) {
			return InstantApps.isInstantApp(this.context);
		}
		// Below Android O, or when the caller's uid has no name, the caller counts as not an
		// instant app.
		if (PlatformVersion.isAtLeastO()) {
			String nameForUid = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
			if (nameForUid != null) {
				return this.context.getPackageManager().isInstantApp(nameForUid);
			}
		}
		return false;
	}

	public CharSequence getApplicationLabel2(String packageName) throws PackageManager.NameNotFoundException {
		PackageManager pm1 = context.getPackageManager();
		PackageManager pm2 = context.getPackageManager();
		ApplicationInfo info;
		// Flags of 0 are enough because the label needs only the basic ApplicationInfo; an unknown
		// package throws NameNotFoundException.
		info = pm2.getApplicationInfo(packageName, 0);
		return pm1.getApplicationLabel(info);
	}

	public final String[] getPackagesForUid2(int uid) {
		return this.context.getPackageManager().getPackagesForUid(uid);
	}

	public final boolean isPackageOfUid(int i, String packageName) {
		// From KitKat on, AppOpsManager.checkPackage throws SecurityException when the package
		// does not belong to the uid, and that maps to false.
		if (PlatformVersion.isAtLeastKitKat()) {
			try {
				((AppOpsManager) this.context.getSystemService("appops")).checkPackage(i, packageName);
				return true;
			} catch (SecurityException e) {
				return false;
			}
		}
		// Older platforms scan the uid's packages instead; a null name or a uid with no packages
		// gives false.
		String[] packagesForUid = this.context.getPackageManager().getPackagesForUid(i);
		if (packageName != null && packagesForUid != null) {
			for (int i2 = 0; i2 < packagesForUid.length; i2++) {
				if (packageName.equals(packagesForUid[i2])) {
					return true;
				}
			}
		}
		return false;
	}

	public int checkCallingOrSelfPermission(String s) {
		// Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the current IPC
		// caller, or for this app when no IPC is in progress.
		return this.context.checkCallingOrSelfPermission(s);
	}

	public int checkPackagePermission(String permission, String pkgName) {
		return this.context.getPackageManager().checkPermission(permission, pkgName);
	}
}
