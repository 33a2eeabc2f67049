/*
 * Looks up every view of the trial paywall layout once, when the layout is inflated, and keeps
 * them in final fields so activity code reads them without further lookups. The private
 * constructor resolves each id through find, which throws a NullPointerException naming the
 * missing resource, so a layout without any one of these ids fails at inflate time instead of
 * later at first use. inflate is the only entry point, and it inflates with no parent.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvirex.apphider.R;

/**
 * Binding for the trial page layout trial_activity.
 */
public final class TrialActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final View closeButton;
  @NonNull
  public final View subscribeButton;
  @NonNull
  public final View trialIndicator;
  @NonNull
  public final View yearIndicator;
  @NonNull
  public final View lifetimeIndicator;
  @NonNull
  public final View lifetimeBadge;
  @NonNull
  public final TextView renewalPriceText;
  @NonNull
  public final TextView yearPrice;
  @NonNull
  public final TextView yearCurrency;
  @NonNull
  public final TextView lifetimePrice;
  @NonNull
  public final TextView lifetimeCurrency;
  @NonNull
  public final TextView trialTitle;
  @NonNull
  public final TextView trialLabel;
  @NonNull
  public final TextView yearLabel;
  @NonNull
  public final TextView lifetimeLabel;

  private TrialActivityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    closeButton = find(rootView, R.id.close_button);
    subscribeButton = find(rootView, R.id.subscribe_button);
    trialIndicator = find(rootView, R.id.trial_indicator);
    yearIndicator = find(rootView, R.id.year_indicator);
    lifetimeIndicator = find(rootView, R.id.lifetime_indicator);
    lifetimeBadge = find(rootView, R.id.lifetime_badge);
    renewalPriceText = find(rootView, R.id.renewal_price_text);
    yearPrice = find(rootView, R.id.year_price);
    yearCurrency = find(rootView, R.id.year_currency);
    lifetimePrice = find(rootView, R.id.lifetime_price);
    lifetimeCurrency = find(rootView, R.id.lifetime_currency);
    trialTitle = find(rootView, R.id.trial_title);
    trialLabel = find(rootView, R.id.trial_label);
    yearLabel = find(rootView, R.id.year_label);
    lifetimeLabel = find(rootView, R.id.lifetime_label);
  }

  /**
   * The generic return lets each field take its declared type without a written cast; a view whose
   * class does not match the field fails with ClassCastException at that assignment in the
   * constructor.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrialActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast assumes the layout root is a ConstraintLayout; any other root type throws here.
    return new TrialActivityBinding((ConstraintLayout) inflater.inflate(R.layout.trial_activity, null, false));
  }
}
