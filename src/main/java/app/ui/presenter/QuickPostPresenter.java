/*
 * Runs a publish button placed in a host container: a spinning progress image, a publish icon and
 * a popup list of social services anchored to the icon. Lists of services or privileges are
 * filtered through AccountApi and loaded into the dropdown adapter by setItems, which also swaps
 * the icon, adapter and popup width for the empty case. Spinner state follows whether any request
 * type in refreshTypes is still tracked. setActivity should come before createView, since the
 * click handler captures the activity then, and createView must run before any method that reads
 * the views or the popup.
 */
package app.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.Campaign;
import com.lorrezo.android.models.impl.Privilege;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.ui.FeatureChecker;
import com.lorrezo.android.ui.compose.ActivityCallback;
import com.lorrezo.android.ui.compose.SocialAccountDropdownAdapter;
import com.lorrezo.android.ui.util.ListItemViewFactory;
import com.lorrezo.android.ui.util.Navigator;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.network.RequestTagRegistry;
import app.network.RequestType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class QuickPostPresenter implements SwitcherMenuView {

  private SocialAccountDropdownAdapter adapter;
  private Context context;
  private ViewGroup container;
  private Activity activity;
  private ImageView publishSpinner;
  ImageView publishIcon;
  private int dropdownWidth;
  private int dropdownWidthNoChannel;
  ListPopupWindow dropdown;
  private FeatureChecker featureFlags;
  private Navigator pickerLauncher;
  private AccountApi accountFilter;
  private RequestTagRegistry fetchTracker;
  /**
   * The request types that keep the spinner running; dismiss checks for any of them.
   */
  public static final List<RequestType> refreshTypes = Arrays.asList(
      RequestType.USER_FETCH, RequestType.COMPANY_LIST_FETCH,
      RequestType.COMPANY_FETCH, RequestType.CAMPAIGN_LIST_FETCH,
      RequestType.CAMPAIGN_FETCH, RequestType.SOCIAL_SERVICES_FETCH);
  private RotateAnimation spinAnimation;
  private ListItemViewFactory popupFactory;
  private ArrayAdapter<String> emptyAdapter;
  private CompanyCampaignStore companyRepository;

  @Inject
  public QuickPostPresenter(ListItemViewFactory popupFactory,
                            Context context,
                            ArrayAdapter<String> emptyAdapter,
                            SocialAccountDropdownAdapter adapter,
                            CompanyCampaignStore companyRepository,
                            AccountApi accountFilter,
                            @Named("rotateAroundCenterAnimation") RotateAnimation rotateAnimation,
                            RequestTagRegistry fetchTracker,
                            Navigator pickerLauncher,
                            FeatureChecker featureChecker) {
    this.popupFactory = popupFactory;
    this.context = context;
    this.emptyAdapter = emptyAdapter;
    this.adapter = adapter;
    this.companyRepository = companyRepository;
    this.accountFilter = accountFilter;
    this.spinAnimation = rotateAnimation;
    this.fetchTracker = fetchTracker;
    this.pickerLauncher = pickerLauncher;
    this.featureFlags = featureChecker;
  }

  private List<SocialService> filterAccounts(List<SocialService> accounts) {
    return accountFilter.getPublishableServices(companyRepository.getPrivileges(), accounts);
  }

  /**
   * Filters every known social service by the given privileges, whereas filterAccounts filters the
   * given services by the company's own privileges.
   */
  private List<SocialService> filterChannels(List<Privilege> channels) {
    return accountFilter.getPublishableServices(channels, accountFilter.getSocialServices());
  }

  @Override public void showCampaigns(List<Campaign> campaigns) {
    // A non-empty campaign list changes nothing; only an empty one clears the items and closes the
    // popup.
    if (campaigns.isEmpty()) {
      clearItems();
    }
  }

  /**
   * Requires the adapter's click listener to be an ActivityCallback, or the cast throws.
   */
  @Override public void setActivity(Activity activity) {
    ((ActivityCallback)adapter.getClickListener()).attachActivity(activity);
    this.activity = activity;
  }

  @Override public void clear() {
    if (dropdown.isShowing()) {
      dropdown.dismiss();
    }
  }

  /**
   * Despite the name, this syncs the spinner: shown while any refresh request is tracked,
   * otherwise hidden, and hiding also dismisses the popup.
   */
  @Override public void dismiss() {
    if (fetchTracker.hasAnyOf(refreshTypes)) {
      showSpinner();
    } else {
      hideSpinner();
    }
  }

  @Override public void showStreams(List<Privilege> streams) {
    setItems(filterChannels(streams));
  }

  @Override
  public void createView(final ViewGroup container, LayoutInflater inflater) {
    // A null container returns early and leaves every view field unset.
    if (container == null) {
      return;
    }

    // Inflated without attaching, then added explicitly below, so the layout params come from the
    // container.
    this.container = (ViewGroup) inflater.inflate(R.layout.common_quickpost_button, container,
        false);
    publishSpinner = (ImageView) this.container.findViewById(R.id.publish_spinner);
    publishSpinner.setVisibility(View.GONE);
    publishIcon = (ImageView) this.container.findViewById(R.id.publish_icon);

    // Two widths are read once here; setItems picks between them by whether any items exist.
    dropdownWidth = context.getResources().getDimensionPixelSize(R.dimen.common_actionbar_social_channel_dropdown_width);
    dropdownWidthNoChannel =
        context.getResources().getDimensionPixelSize(R.dimen.common_actionbar_social_channel_dropdown_width_nochannel);
    dropdown = popupFactory.createListItemView(adapter, publishIcon,
        R.dimen.common_actionbar_social_channel_dropdown_width);

    container.addView(this.container);

    // The activity is captured now, so a later setActivity does not change where the picker opens.
    final Activity currentActivity = this.activity;
    publishIcon.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // A click closes an open popup; otherwise, with multichannel publishing on and at least
        // one item, it opens message creation, and in every other case it shows the popup.
        if (dropdown.isShowing()) {
          dropdown.dismiss();
        } else if (featureFlags.isMultichannelPublishingEnabled()
                   && adapter.getCount() > 0) {

          pickerLauncher.openCreateMessage(currentActivity);
        } else {
          dropdown.show();
        }
      }
    });
  }

  @Override public void showAccounts(List<SocialService> accounts) {
    setItems(filterAccounts(accounts));
  }

  void clearItems() {
    // Empties the adapter, switching to the empty adapter and narrow width, then closes the popup
    // if open.
    setItems(new ArrayList<SocialService>());
    clear();
  }

  public void showSpinner() {
    // Starts the rotation only when none is attached, so repeated calls do not restart it.
    if (publishSpinner.getAnimation() == null) {
      publishSpinner.startAnimation(spinAnimation);
    }
    publishSpinner.setVisibility(View.VISIBLE);
  }

  public void hideSpinner() {
    publishSpinner.clearAnimation();
    publishSpinner.setVisibility(View.GONE);
    dropdown.dismiss();
  }

  void setItems(List<SocialService> items) {
    adapter.clear();
    adapter.addAll(items);
    // Set the highlighted icon when there is a channel only
    Drawable icon = context.getResources().getDrawable(
        items.isEmpty()
            ? R.drawable.drawer_publish_icon
            : R.drawable.drawer_publish_icon_active);

    publishIcon.setImageDrawable(icon);
    // This local shadows the field; for 0 items the popup gets emptyAdapter, the narrow width and
    // the inactive icon, and for 2 items it gets the service adapter and full width.
    ArrayAdapter adapter = items.isEmpty() ? emptyAdapter : this.adapter;
    int width = items.isEmpty() ? dropdownWidthNoChannel : dropdownWidth;
    this.adapter.notifyDataSetChanged();
    dropdown.setAdapter(adapter);
    dropdown.setWidth(width);
  }

  @Override public void show() {
    container.setVisibility(View.VISIBLE);
  }
}
