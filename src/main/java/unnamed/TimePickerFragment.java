/*
 * Lets the user switch a scheduled time on or off and pick it on a 24-hour picker, sliding the
 * picker and confirm button in and out. The presenter supplies a saved time through
 * setScheduledTime, which records it as the baseline. The picker's listener then reveals the
 * confirm button only once the user moves away from that baseline. Confirm saves null when the
 * switch is off, or an "H:MM" string otherwise. Hours before 16 are refused unless EXTRA_MODE is
 * set. setPresenter must be called before the user clicks, because the click handlers call the
 * presenter.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.transition.Slide;

import com.google.common.base.Preconditions;

import java.util.Date;

import ru.ixteto.apps.sixpractices.ui.ProgressButton;

public class TimePickerFragment extends Fragment implements ScheduleView {
	private boolean notifyEnabled = true;
	private int accentColor;
	private int savedHour;
	private int savedMinute;
	private boolean timeSet;
	private boolean extraMode;
	private TextView timeText;
	private SwitchCompat toggle;
	private ProgressButton confirmButton;
	private TimePicker timePicker;
	private View panel;
	private SchedulePresenter presenter;

	/**
	 * onCreateView reads the flag back from this argument. It selects the action-bar title and
	 * lifts the hour limit.
	 */
	public static TimePickerFragment newInstance(boolean flag) {
		TimePickerFragment f = new TimePickerFragment();
		Bundle argument = new Bundle();
		argument.putBoolean("EXTRA_MODE", flag);
		f.setArguments(argument);
		return f;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setEnterTransition(new Slide(Gravity.END));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View root = inflater.inflate(R.layout.f_time_picker, container, false);
		// getArguments() is only filled by newInstance, so the fragment must be created through
		// it.
		extraMode = getArguments().getBoolean("EXTRA_MODE");
		panel = root.findViewById(R.id.tp_f_panel);
		timeText = root.findViewById(R.id.schedule_time_text_view);
		toggle = root.findViewById(R.id.time_switch);
		timePicker = root.findViewById(R.id.time_picker);
		timePicker.setIs24HourView(true);
		confirmButton = root.findViewById(R.id.time_confirm_button);
		// Both views start hidden and appear only through startSlide or setScheduledTime.
		timePicker.setVisibility(View.GONE);
		confirmButton.setVisibility(View.GONE);
		// ViewStyle index 0 gives the accent colour used when the switch is on, and index 3 the
		// panel colour used when it is off. Both fall back to transparent.
		TypedArray viewStyle = getContext().getTheme().obtainStyledAttributes(R.styleable.ViewStyle);
		accentColor = viewStyle.getColor(0, Color.TRANSPARENT);
		final int backColor = viewStyle.getColor(3, Color.TRANSPARENT);
		viewStyle.recycle();
		panel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A click flips the current state. Turning off slides the picker up out of view.
				// With a saved time, the confirm button slides in so the user can save the cleared
				// state; otherwise it slides out.
				if (toggle.isChecked()) {
					applyState(false, R.string.not_set, Color.WHITE, backColor);
					startSlide(timePicker, -(getView().getHeight()), false);
					if (timeSet) {
						startSlide(confirmButton, getView().getHeight(), true);
					} else startSlide(confirmButton, getView().getHeight(), false);
				} else {
					// Turning on slides the picker in. With no saved time, confirm shows at once;
					// with one, it hides until the time changes.
					applyState(true, R.string.schedule_tab_header, Color.BLACK, accentColor);
					startSlide(timePicker, -(getView().getHeight()), true);
					if (timeSet) {
						startSlide(confirmButton, getView().getHeight(), false);
					} else startSlide(confirmButton, getView().getHeight(), true);
					presenter.start();
				}
			}
		});
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
				// notifyEnabled is true right after setScheduledTime, so the change that code
				// makes is skipped. A later change away from the saved hour or minute reveals the
				// button, but only while it is hidden.
				if (isTimeChanged(hourOfDay, minute) && !notifyEnabled && confirmButton.getVisibility() == View.GONE)
					startSlide(confirmButton, getView().getHeight(), true);
				// The flag is cleared after every event, so only the first change after
				// setScheduledTime is ignored.
				setNotifyEnabled(false);
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!toggle.isChecked()) {
					presenter.save(null);
				} else {
					String time;
					int hour;
					// getHour and getMinute exist from API 23; older releases use getCurrentHour
					// and getCurrentMinute.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						hour = timePicker.getHour();
						// Only the minute is padded, so 9 h 5 min becomes "9:05".
						time = String.valueOf(timePicker.getHour()) + ":" +
								formatTimeUnit(timePicker.getMinute());
					}
					else {
						hour = timePicker.getCurrentHour();
						time = String.valueOf(timePicker.getCurrentHour()) + ":" +
								formatTimeUnit(timePicker.getCurrentMinute());
					}
					// With extraMode off, hour 15 shows the message and saves nothing, while hour
					// 16 is saved.
					if (isTooEarly(hour)) showTooEarlyMessage();
					else presenter.save(time);
				}
			}
		});
		return root;
	}

	/**
	 * Keeps the switch, label text, label colour and panel background in step.
	 */
	private void applyState(boolean activated, int stringId, int textColor, int backgroundColor) {
		toggle.setChecked(activated);
		timeText.setText(getString(stringId));
		timeText.setTextColor(textColor);
		panel.setBackgroundColor(backgroundColor);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
		// With no presenter yet, neither the title nor the data is loaded.
		if (presenter == null) return;
		if (extraMode) {
			((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.report));
		}
		else {
			((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.pr_item_title));
		}
		presenter.start();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void setPresenter(SchedulePresenter presenter) {
		// A null presenter throws NullPointerException, and nothing is stored.
		this.presenter = Preconditions.checkNotNull(presenter);
	}

	/**
	 * Marks whether the next time change comes from code rather than from the user
	 *
	 * @return the value just set
	 */
	private boolean setNotifyEnabled(boolean enabled) {
		return notifyEnabled = enabled;
	}

	@Override
	public void setScheduledTime(Date date) {
		// A null date leaves the picker, switch and timeSet as they were.
		if (date == null) return;
		// The flag is raised before the picker is moved, so the listener skips these changes made
		// by code.
		setNotifyEnabled(true);
		savedHour = DateUtils.getHour(date);
		savedMinute = DateUtils.getMinute(date);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			timePicker.setHour(DateUtils.getHour(date));
			timePicker.setMinute(DateUtils.getMinute(date));
		}
		else {
			timePicker.setCurrentHour(DateUtils.getHour(date));
			timePicker.setCurrentMinute(DateUtils.getMinute(date));
		}
		timePicker.setVisibility(View.VISIBLE);
		applyState(true, R.string.schedule_tab_header, Color.BLACK, accentColor);
		timeSet = true;
	}

	/**
	 * Pads single digits: 5 gives "05", and 12 stays "12".
	 */
	private String formatTimeUnit(int num) {
		return String.valueOf(num < 10 ? "0" + num : num);
	}

	/**
	 * Check if the chosen hour is too early to be saved outside the extra mode
	 *
	 * @return true if saving must be refused else false
	 */
	private boolean isTooEarly(int hour) {
		return hour < 16 && !extraMode;
	}

	/**
	 * Check if current selected time is different from saved time
	 *
	 * @return false if time is the same else true
	 */
	private boolean isTimeChanged(int hour, int minute) {
		return hour != savedHour || minute != savedMinute;
	}

	/**
	 * Moves the view only vertically, over 500 ms. Showing slides it from dist back to its place,
	 * and hiding slides it from its place to dist. Visibility becomes VISIBLE as the animation
	 * starts when showing, and GONE once it ends when hiding, so the view stays visible while it
	 * slides out.
	 */
	private void startSlide(final View view, final float dist, final boolean show) {
		float from;
		float to;
		if (show) {
			from = dist;
			to = 0f;
		} else {
			from = 0f;
			to = dist;
		}
		TranslateAnimation animSlide = new TranslateAnimation(0, 0, from, to);
		animSlide.setDuration(500);
		animSlide.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (show) view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (!show) view.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		view.startAnimation(animSlide);
	}

	private void showTooEarlyMessage() {
		showMessage(2131755296);
	}

	private void showMessage(int stringId) {
		Messages.showMessage(getActivity(), stringId);
	}

	@Override
	public void showError() {
		// A fixed message is used for every error.
		showMessage(R.string.type_something_error);
		// After the message, the fragment leaves the back stack.
		getActivity().getSupportFragmentManager().popBackStack();
	}

	@Override
	public void setLoading(boolean loading) {
		confirmButton.setShowProgress(loading);
		// While loading, the button shows progress and the activity window is blocked; both are
		// undone when loading ends.
		if (loading) Messages.blockWindows(new Window[]{getActivity().getWindow()});
		else Messages.unblockWindow(getActivity().getWindow());
	}

	@Override
	public void showSavedTime(String time) {
		// The activity must implement ProfileSettingsFragment.Host. It is told that settings
		// changed, and then the fragment is popped.
		showMessage(R.string.schedule_saved);
		((ProfileSettingsFragment.Host) getActivity()).onSettingsChanged();
		getActivity().getSupportFragmentManager().popBackStack();
	}
}
