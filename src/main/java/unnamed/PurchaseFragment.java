/*
 * Screen offering two purchasable products, each with buy and verify buttons that call the
 * presenter only when the network is available. The presenter pushes prices, verify states,
 * progress and errors back through the view methods here. Product, loading and data events are
 * relayed to the host activity, which must implement Listener. Both cards start invisible and
 * appear once prices arrive, fading in only if more than 300 ms have passed since onStart.
 */
package unnamed;

import static com.google.common.base.Preconditions.checkNotNull;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import java.util.Calendar;

import ru.ixteto.apps.sixpractices.ui.PurchaseView;

public class PurchaseFragment extends Fragment
        implements PurchaseMvpView {

  public PurchaseView firstPurchaseView;
  public PurchaseView secondPurchaseView;
  public CardView firstCard;
  public CardView secondCard;
  public ProgressBar progressBar;
  public View progressContainer;

  public Listener listener;
  public PurchasePresenter presenter;

  /**
   * Wall-clock millis recorded in onStart; hasElapsedEnoughTime compares against it to choose
   * between fading the cards in and showing them instantly.
   */
  public long startTime;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    // The view is inflated without attaching, and the fragment manager adds the returned view; the
    // description text below is rendered from HTML markup.
    View view = inflater.inflate(R.layout.fragment_purchase, container, false);

    ((TextView) view.findViewById(R.id.purchase_description)).setText(Html.fromHtml(getString(R.string.purchase_description)));
    firstPurchaseView = (PurchaseView) view.findViewById(R.id.purchase_view_item_1);
    secondPurchaseView = (PurchaseView) view.findViewById(R.id.purchase_view_item_2);
    firstCard = (CardView) view.findViewById(R.id.first_card);
    secondCard = (CardView) view.findViewById(R.id.second_card);
    progressBar = (ProgressBar) view.findViewById(R.id.top_progress_bar);
    progressContainer = view.findViewById(R.id.progress_container);

    // Each button first checks connectivity; when offline, isConnected shows a message and the
    // presenter is not called.
    firstPurchaseView.setBuyBtnOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (isConnected()) {
          presenter.buyFirst();
        }
      }
    });

    firstPurchaseView.setVerifyBtnOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (isConnected()) {
          presenter.verifyFirst();
        }
      }
    });

    secondPurchaseView.setBuyBtnOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (isConnected()) {
          presenter.buySecond();
        }
      }
    });

    secondPurchaseView.setVerifyBtnOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (isConnected()) {
          presenter.verifySecond();
        }
      }
    });

    // The cards stay hidden until showPrices fills them, so no empty card is shown.
    firstCard.setAlpha(0f);
    secondCard.setAlpha(0f);
    return view;
  }

  public static PurchaseFragment newInstance() {
    return new PurchaseFragment();
  }

  @Override public void showPrices(Product product1, Product product2) {
    // If either product is missing, neither card is filled: a message is shown and the host is
    // told that prices are unavailable.
    if (product1 == null || product2 == null) {
      Context context = getActivity().getApplicationContext();
      Messages.showMessage(context, R.string.message_billing_get_prices);
      listener.onPricesUnavailable();
      return;
    }

    firstPurchaseView.setTitle(product1.getTitle());
    firstPurchaseView.setDesc(withTrailingDot(product1.getDescription()));
    firstPurchaseView.setPrice(product1.getPrice());
    firstPurchaseView.setOldPrice(formatOldPrice(product1));
  
    // Prices that arrive within 300 ms of onStart are shown at once; later ones fade in over 500
    // ms.
    if (hasElapsedEnoughTime()) {
      firstCard.animate().alpha(1f).setDuration(500).start();
    } else {
      firstCard.setAlpha(1f);
    }

    secondPurchaseView.setTitle(product2.getTitle());
    secondPurchaseView.setDesc(withTrailingDot(product2.getDescription()));
    secondPurchaseView.setPrice(product2.getPrice());
    secondPurchaseView.setOldPrice(formatOldPrice(product2));

    if (hasElapsedEnoughTime()) {
      secondCard.animate().alpha(1f).setDuration(500).start();
    } else {
      secondCard.setAlpha(1f);
    }
  }

  @Override public void showVerifyStatus(VerifyState state1, VerifyState state2) {
    // A busy verify state disables the matching buy button while that state lasts.
    firstPurchaseView.setEnabledBuyBtn(!state1.isBusy());
    firstPurchaseView.setVerifyStatus(state1.getStatus());

    secondPurchaseView.setEnabledBuyBtn(!state2.isBusy());
    secondPurchaseView.setVerifyStatus(state2.getStatus());
  }

  @Override public void showProgress(boolean value) {
    if (value) {
      progressBar.setVisibility(View.VISIBLE);
    } else {

      // The bar is hidden only when both purchase views report filled; otherwise it stays visible
      // after progress ends.
      if (bothVerified()) {
        progressBar.setVisibility(View.GONE); 
      }
    }
  }

  @Override public void showError(String message) {
    Messages.showMessage(getActivity(), Messages.messageIdFor(message));
  }

  @Override public void showPurchaseError() {
    AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
    alert.setTitle(R.string.purchase_error_dialog_title)
        .setMessage(R.string.purchase_error_dialog_message)
        .setNeutralButton(R.string.dialog_btn_ok, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {}
            }
        ).show();
  }

  @Override public void onStart() {
    super.onStart();
    startTime = Calendar.getInstance().getTimeInMillis();
  }

  @Override public void onProductSelected(Product product) {
    listener.onProductSelected(product);
  }

  @Override public void setLoadingState(boolean state) {
    progressContainer.setVisibility(state ? View.VISIBLE : View.GONE);
    listener.onLoadingChanged(state);
  }

  @Override public void onPurchaseConfirmed() {
    Messages.showMessage(getContext(), R.string.toast_confirm_retry_action);
    listener.onDataChanged();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The host context must implement Listener, or this cast throws ClassCastException; onDetach
    // clears the reference, so listener calls work only while the fragment is attached.
    listener = (Listener) context;
  }

  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  /**
   * Shows a reference price 2.5 times the real one: priceMicros 2,000,000 gives 2,000,000 * 2.5 /
   * 1,000,000 = 5.0, formatted as "5.00" with the default locale's decimal separator.
   */
  public final String formatOldPrice(Product product) {
    return getString(
        R.string.shp_purchase_old_items_price_text,
        String.format("%.2f", (product.getPriceMicros() * 2.5f / 1000000))
    );
  }

  public final boolean bothVerified() {
    // True only when both purchase views report isFilled.
    return firstPurchaseView.isFilled() && secondPurchaseView.isFilled();
  }

  @Override public void setPresenter(PurchasePresenter presenter) {
    checkNotNull(presenter);
    this.presenter = presenter;
  }

  public final boolean isConnected() {
    if (DateUtils.isNetworkAvailable(getContext())) {
      return true;
    }

    Messages.showMessage(getContext(), R.string.message_billing_not_connected);
    return false;
  }

  public final boolean hasElapsedEnoughTime() {
    // Requires strictly more than 300 ms since startTime; startTime is 0 before the first onStart,
    // so any call made then returns true.
    return Calendar.getInstance().getTimeInMillis() - startTime > 300;
  }

  public final String withTrailingDot(String value) {
    // Appends a period unless one is already last, so "Pro access" becomes "Pro access."; the
    // value must be non-empty, since charAt(-1) throws StringIndexOutOfBoundsException.
    return value.charAt(value.length() - 1) != '.' ? value + "." : value;
  }

  /**
   * Callbacks the host activity implements; onAttach casts the context to this type.
   */
  public interface Listener {
    void onProductSelected(Product product);
    void onPricesUnavailable();
    void onLoadingChanged(boolean state);
    void onDataChanged();
  }

}
