package unnamed;

import java.util.Date;

/**
 * Backs the signed-in user's data up to cloud storage and restores it, for BackupFragment; a
 * cancelled job's late results are dropped.
 */
public class BackupPresenter {

    public final AuthManager authManager;
    public final BackupManager backupManager;
    public final BackupFragment view;

    // The job under way, null when none.
    public Job job;

    // The preferences are not needed: the account gives the user's id.
    public BackupPresenter(AuthManager authManager, BackupManager backupManager, KeyValueStore preferences, BackupFragment view) {
        this.authManager = authManager;
        this.backupManager = backupManager;
        this.view = view;
        view.setPresenter(this);
    }

    // Shows when the last backup was made.
    public void start() {
        backupManager.fetchBackupMetadata(authManager.getUserId(), new MetadataCallback() {
            @Override
            public void onResult(String result) {
                // Anything but a time is an error code or message: no backup is shown.
                Date time = null;
                try {
                    // The result is read as milliseconds since the epoch.
                    time = new Date(Long.parseLong(result));
                } catch (NumberFormatException e) {
                }
                // A null time shows that no backup exists.
                view.showLastBackup(time);
            }
        });
    }

    public void backup() {
        // begin runs before the upload starts, so the job is set before any callback can compare
        // with it.
        backupManager.uploadBackup(authManager.getUserId(), begin(false));
    }

    public void restore() {
        backupManager.restoreBackup(authManager.getUserId(), begin(true));
    }

    // Stops waiting for the job under way; the transfer itself can't be stopped.
    public void cancel() {
        job = null;
        view.setProcessing(false);
    }

    public Job begin(boolean restore) {
        // A new job replaces any earlier one, whose later callbacks are then ignored.
        job = new Job(restore);
        view.setProcessing(true);
        return job;
    }

    public class Job implements BackupCallback {
        public final boolean restore;

        public Job(boolean restore) {
            this.restore = restore;
        }

        @Override
        public void onProgress(double percent) {
            // Only the current job reaches the view.
            if (job == this) {
                view.showProgress(percent);
            }
        }

        @Override
        public void onSuccess() {
            if (job != this) {
                return;
            }
            // The job and the busy state are cleared before the result is shown.
            cancel();
            if (restore) {
                view.onRestored();
            } else {
                view.onBackedUp();
                // A new backup changes the last backup time, so it is fetched again.
                start();
            }
        }

        @Override
        public void onError(String code) {
            if (job != this) {
                return;
            }
            // The busy state ends before the error is shown.
            cancel();
            view.showError(code);
        }
    }
}
