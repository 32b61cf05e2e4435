/*
 * Shows a title and an HTML body in a web view, hiding a progress bar and fading the page in once
 * it finishes loading. newInstance puts a shared-element transition name into the arguments, and
 * onCreateView applies it to the root layout. A presenter set through attachPresenter has its
 * start method called on each onResume. setContent writes to views created in onCreateView, so it
 * needs that method to have run first. Links tapped in the page open in outside apps instead of
 * the web view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.google.common.base.Preconditions;

/**
 * Fragment to show the container for the HTML content.
 */

public class HtmlContentFragment extends Fragment implements HtmlView {

    public TextView textView;
    public WebView webView;
    public ProgressBar progressBar;

    public HtmlPresenter presenter;

    private static final String TRANSITION = "TRANSITION";

    /**
     * Puts the transition name in the arguments bundle, which the fragment keeps when it is
     * recreated and which onCreateView reads back.
     */
    public static HtmlContentFragment newInstance(String transition) {
        HtmlContentFragment f = new HtmlContentFragment();
        Bundle args = new Bundle();
        args.putString(TRANSITION, transition);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared-element transitions exist only from API 21, so older devices skip setting one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Inflate the transition.
            Transition transition = TransitionInflater.from(getContext()).inflateTransition(R.transition.move);
            setSharedElementEnterTransition(transition);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout containing a title and body text.
        View rootView = inflater.inflate(R.layout.fragment_html_layout, container, false);

        // Set the title view to show the page title.
        textView = rootView.findViewById(R.id.html_title);

        progressBar = rootView.findViewById(R.id.progressBar);

        webView = rootView.findViewById(R.id.html_body);
        // Keeps the page invisible until onPageFinished fades it in, so a partly rendered page is
        // not shown.
        webView.setAlpha(0f);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                // Sets alpha to 0 and then animates it to 1, giving a fade-in.
                webView.animate().alpha(0f).alpha(1f).start();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For "mailto:x", the scheme is stripped to leave "x", which becomes a SENDTO
                // recipient (so email apps answer) and is also filled into the chooser title.
                if (url.startsWith("mailto:")) {
                    url = url.replaceFirst("mailto:", "");
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",
                            url, null));
                    startActivity(Intent.createChooser(emailIntent, getString(R.string.abc_send_email, url)));
                    return true;
                } else {
                    // Any other link is handed to an outside app through a chooser; returning true
                    // in both branches stops the web view from loading the URL itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(Intent.createChooser(intent, getString(R.string.abc_generic_title)));
                    return true;
                }
            }
        });

        View rootLayout = rootView.findViewById(R.id.rootLayout);

        // When the fragment was made without newInstance there are no arguments, so no transition
        // name is set.
        if (getArguments() != null) {
            ViewCompat.setTransitionName(rootLayout, getArguments().getString(TRANSITION));
        }

        return rootView;
    }

    /**
     * Wraps the body in a page whose style scales images to fit the width; for example,
     * "<p>Hi</p>" ends up between the body tags with 8 padding.
     */
    public final String buildHtml(String body) {
        return "<style>img{display: inline;height: auto;max-width: 100%;}</style><html><body style='padding:8;'>" +
                body + "</body></html>";
    }

    @Override
    public void setContent(String title, String body) {
        textView.setText(title);
        try {
            // The charset is given in the MIME type so that non-ASCII text renders correctly.
            webView.loadData(buildHtml(body), "text/html; charset=utf-8", "UTF-8");
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no presenter attached yet, resuming does nothing.
        if (presenter == null) {
            return;
        }

        presenter.start();
    }

    @Override
    public void attachPresenter(HtmlPresenter presenter) {
        // Throws NullPointerException for a null presenter, so a later onResume can rely on it.
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }
}
