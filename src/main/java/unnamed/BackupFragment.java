/*
 * Backup screen that turns button taps into calls on BackupPresenter and shows what the presenter
 * reports: a running job, its progress, the last backup time, success or an error. While a job
 * runs, both buttons are disabled and a progress bar reset to zero is shown. The host activity,
 * which must implement Listener, is told when a job starts or stops, and after a restore it is
 * told the data changed. The presenter must be set before the fragment resumes, because onResume
 * starts it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.common.base.Preconditions;

import java.text.DateFormat;
import java.util.Date;

/**
 * The backup screen: backs the user's data up or restores it, and shows when the last backup was
 * made.
 */
public class BackupFragment extends Fragment {

    /**
     * The host: a job runs (back cancels it then), or a restore changed the data.
     */
    public interface Listener {
        void onProcessingChanged(boolean processing);

        void onDataChanged();
    }

    public BackupPresenter presenter;

    public TextView lastBackupText;
    public ProgressBar progressBar;
    public Button backupButton;
    public Button restoreButton;

    public static BackupFragment newInstance() {
        return new BackupFragment();
    }

    public void setPresenter(BackupPresenter presenter) {
        // A null presenter fails here with NullPointerException rather than later on a tap.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_backup, container, false);
        lastBackupText = (TextView) view.findViewById(R.id.backup_last_time);
        progressBar = (ProgressBar) view.findViewById(R.id.backup_progress);
        backupButton = (Button) view.findViewById(R.id.backup_button);
        restoreButton = (Button) view.findViewById(R.id.restore_button);
        backupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.backup();
            }
        });
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.restore();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the last backup time is fetched again each time the screen
        // comes back.
        presenter.start();
    }

    public void setProcessing(boolean active) {
        ((Listener) requireActivity()).onProcessingChanged(active);
        Messages.setEnabled(!active, backupButton, restoreButton);
        // Each job starts its bar from zero, whatever the last job reached.
        progressBar.setProgress(0);
        progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    public void showProgress(double percent) {
        // The fraction is cut, not rounded: 42.9 shows as 42.
        progressBar.setProgress((int) percent);
    }

    // The time may come after the screen was left.
    public void showLastBackup(Date time) {
        if (isAdded()) {
            // Null means there is no backup; otherwise the date is shown in medium style and the
            // time in short style, in the device locale.
            lastBackupText.setText(time == null ? getString(R.string.backup_none)
                    : getString(R.string.backup_last, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(time)));
        }
    }

    public void onBackedUp() {
        Messages.showMessage(requireContext(), R.string.backup_done);
    }

    public void onRestored() {
        ((Listener) requireActivity()).onDataChanged();
        Messages.showMessage(requireContext(), R.string.restore_done);
    }

    public void showError(String code) {
        Messages.showMessage(requireContext(), Messages.messageIdFor(code));
    }
}
