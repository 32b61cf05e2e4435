package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Locale;

/**
 * Helpers of the screens: adding fragments, short messages, input blocking and small view
 * effects.
 */
public final class Messages {

    /**
     * Adds the fragment to the container under the tag; with addToBackStack, back removes it
     * again.
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int frameId, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add keeps any fragment already in the container and puts the new one over it.
        transaction.add(frameId, fragment, tag);
        if (addToBackStack) {
            // The tag also names the back stack entry, so popping by that name undoes this
            // transaction.
            transaction.addToBackStack(tag);
        }
        // commit is queued rather than run at once, and throws IllegalStateException once the
        // activity's state is saved.
        transaction.commit();
    }

    /**
     * Puts the fragment in place of the container's one, moving each shared view (by its
     * transition name) into the new fragment.
     */
    public static void addSharedElementFragment(FragmentManager fragmentManager, Fragment fragment, int frameId, String tag, boolean addToBackStack, View... sharedViews) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Lets the fragment manager reorder and merge the operations, which shared element
        // transitions expect.
        transaction.setReorderingAllowed(true);
        for (View view : sharedViews) {
            String name = ViewCompat.getTransitionName(view);
            // A view without a transition name cannot be matched in the new fragment, so it is
            // skipped.
            if (name != null) {
                transaction.addSharedElement(view, name);
            }
        }
        // replace removes every fragment the container holds before adding this one.
        transaction.replace(frameId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    public static void showMessage(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The message for an error code of NotificationMaps.errorMessageIds; an unknown code gets the
     * general "EXCEPTION" message.
     */
    public static int messageIdFor(String code) {
        Integer messageId = NotificationMaps.errorMessageIds.get(code);
        // errorMessageIds must hold "EXCEPTION"; a null here would throw when it is unboxed to
        // int.
        return messageId != null ? messageId : NotificationMaps.errorMessageIds.get("EXCEPTION");
    }

    // True for an id of this app's resources; 0 (a missing extra) and framework ids are refused.
    public static boolean isAppResource(int resourceId) {
        // The package byte is the top eight bits: 0x7f010203 >>> 24 is 0x7f, while 0x01080000
        // gives 0x01 and 0 gives 0.
        return (resourceId >>> 24) == 0x7f;
    }

    /**
     * A context whose resources are in the given language, whatever the device's language.
     */
    public static Context localizedContext(Context context, String language) {
        // Works on a copy, so the given context's configuration stays unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // setLocale sets the layout direction along with the locale.
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }

    // Sets both reminders anew, so they follow a changed setting.
    public static void updateNotifications(Context context) {
        NotificationRepository reminders = Injection.provideNotificationRepository(context);
        // 0 is the morning reminder and 1 the evening one, as NotificationRepository numbers them.
        reminders.scheduleReminder(0);
        reminders.scheduleReminder(1);
    }

    // Lets the recycler's rows slide in one after another on its next layout.
    public static void runLayoutAnimation(RecyclerView recyclerView) {
        // The rows slide in from the left, using the platform's own animation.
        LayoutAnimationController controller = new LayoutAnimationController(
                AnimationUtils.loadAnimation(recyclerView.getContext(), android.R.anim.slide_in_left));
        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();
    }

    // Touches on the activity are ignored until enableInput.
    public static void disableInput(Activity activity) {
        blockWindows(activity.getWindow());
    }

    public static void enableInput(Activity activity) {
        unblockWindow(activity.getWindow());
    }

    public static void blockWindows(Window... windows) {
        for (Window window : windows) {
            // Passing the flag as its own mask changes only that bit and leaves the window's other
            // flags as they were.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public static void unblockWindow(Window window) {
        // Clears only the flag that blockWindows sets.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public static void setEnabled(boolean enabled, View... views) {
        for (View view : views) {
            view.setEnabled(enabled);
        }
    }

    /**
     * Shows the icon on the button and keeps its id as the button's tag, so the icon shown can be
     * read back.
     */
    public static void setFabIcon(Context context, FloatingActionButton button, int iconId) {
        button.setImageDrawable(ContextCompat.getDrawable(context, iconId));
        // getTag then returns the id boxed as an Integer, so readers cast it back.
        button.setTag(iconId);
    }

    // Fades the view in from faint, to draw the eye to it.
    public static void highlight(Context context, View view) {
        // Starts from 0.2 even when the view is already fully shown, so every call repeats the
        // fade.
        view.setAlpha(0.2f);
        // The duration is the platform's long animation time, in milliseconds.
        view.animate().alpha(1f).setDuration(context.getResources().getInteger(android.R.integer.config_longAnimTime));
    }

    public static void setImage(Context context, ImageView imageView, int imageId) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, imageId));
    }

    // The title of the sound at the path, as the ringtone picker shows it.
    public static String getSoundTitle(Context context, String path) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(path));
        // When no ringtone can be made for the path, the path itself is shown.
        return ringtone != null ? ringtone.getTitle(context) : path;
    }

    public static String getDefaultSoundTitle(Context context) {
        // The title of the system's default notification sound.
        return getSoundTitle(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString());
    }
}
