/*
 * Resolves the paywall's buttons, toggles, badges and texts once, when the vip layout is inflated,
 * and keeps them in final fields. The constructor looks up each id through find in field order, so
 * the first missing id throws a NullPointerException naming that resource and the binding is never
 * built. inflate is the only way in; it inflates with no parent and casts the root to
 * LinearLayout.
 */
package core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvirex.apphider.R;

/**
 * Binding for the paywall layout vip.
 */
public final class VipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final View purchaseButton;
  @NonNull
  public final View subscriptionsLink;
  @NonNull
  public final View yearlyToggle;
  @NonNull
  public final View planToggle;
  @NonNull
  public final View continueButton;
  @NonNull
  public final View pulseView;
  @NonNull
  public final View vipBadge;
  @NonNull
  public final View proBadge;
  @NonNull
  public final TextView countdownText;
  @NonNull
  public final TextView priceTipsText;
  @NonNull
  public final TextView actionButton;
  @NonNull
  public final TextView planTitle;
  @NonNull
  public final TextView titleText;

  private VipBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    purchaseButton = find(rootView, R.id.purchase_button);
    subscriptionsLink = find(rootView, R.id.subscriptions_link);
    yearlyToggle = find(rootView, R.id.yearly_toggle);
    planToggle = find(rootView, R.id.plan_toggle);
    continueButton = find(rootView, R.id.continue_button);
    pulseView = find(rootView, R.id.pulse_view);
    vipBadge = find(rootView, R.id.vip_badge);
    proBadge = find(rootView, R.id.pro_badge);
    countdownText = find(rootView, R.id.countdown_text);
    priceTipsText = find(rootView, R.id.price_tips_text);
    actionButton = find(rootView, R.id.action_button);
    planTitle = find(rootView, R.id.plan_title);
    titleText = find(rootView, R.id.title_text);
  }

  /**
   * T is inferred from the field each call assigns to; a view of another class fails with
   * ClassCastException at that assignment in the constructor.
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout attributes get no LayoutParams until the root is
    // attached somewhere.
    return new VipBinding((LinearLayout) inflater.inflate(R.layout.vip, null, false));
  }
}
