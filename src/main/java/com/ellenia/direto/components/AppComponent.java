/*
 * Declares one inject method for each application, presenter, activity, fragment or service type.
 * An implementation can then supply the dependencies of an instance of that exact type. Each
 * caller passes itself to the overload for its type. The interface holds no logic of its own, so
 * what a call sets depends entirely on the implementation.
 */
package com.ellenia.direto.components;

import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.fragments.EditCartFragment;
import com.ellenia.direto.fragments.ToolBarWebViewFragment;
import com.ellenia.direto.presenters.AboutUsPresenter;
import com.ellenia.direto.presenters.AddressMapPresenter;
import com.ellenia.direto.presenters.AddressParentPresenter;
import com.ellenia.direto.presenters.AddressSecondStepPresenter;
import com.ellenia.direto.presenters.AuthenticationPresenter;
import com.ellenia.direto.presenters.BrandPresenter;
import com.ellenia.direto.presenters.CardDetailsPresenter;
import com.ellenia.direto.presenters.CardSelectedPresenter;
import com.ellenia.direto.presenters.DeliveryFeesMapPresenter;
import com.ellenia.direto.presenters.FillAdditionalUserInfoPresenter;
import com.ellenia.direto.presenters.ItemOptionsPresenter;
import com.ellenia.direto.presenters.LoginPresenter;
import com.ellenia.direto.presenters.MyAddressesPresenter;
import com.ellenia.direto.presenters.MyLocationPresenter;
import com.ellenia.direto.presenters.MyOrdersPresenter;
import com.ellenia.direto.presenters.MyStreetPresenter;
import com.ellenia.direto.presenters.NotificationsPresenter;
import com.ellenia.direto.presenters.OnOrOfflinePaymentPresenter;
import com.ellenia.direto.presenters.PaymentMethodsPresenter;
import com.ellenia.direto.presenters.ProfilePresenter;
import com.ellenia.direto.presenters.PromotionsPresenter;
import com.ellenia.direto.presenters.ReviewOrderPresenter;
import com.ellenia.direto.presenters.ScheduleOrderPresenter;
import com.ellenia.direto.presenters.SearchMenuPresenter;
import com.ellenia.direto.presenters.SignInSecondStepPresenter;
import com.ellenia.direto.presenters.SignUpPresenter;
import com.ellenia.direto.presenters.StoreParentPresenter;
import com.ellenia.direto.presenters.StorePresenter;
import com.ellenia.direto.presenters.ZipCodePresenter;
import com.ellenia.direto.services.NotificationService;

/**
 * Every method is an overload of the same name, so the compiler picks one from the static type of
 * the argument. A subclass resolves to the overload of its nearest listed supertype, and a type
 * with no listed supertype does not compile. Adding a new target means adding an overload and its
 * import here.
 */
public interface AppComponent {
  /**
   * Besides the presenters, the targets are this application, one service, one activity and two
   * fragments.
   */
  void inject(DeliveryApplication application);

  void inject(AboutUsPresenter presenter);

  void inject(OnOrOfflinePaymentPresenter presenter);

  void inject(ScheduleOrderPresenter presenter);

  void inject(StoreParentPresenter presenter);

  void inject(PromotionsPresenter presenter);

  void inject(BrandPresenter presenter);

  void inject(SignUpPresenter presenter);

  void inject(StorePresenter presenter);

  void inject(NotificationsPresenter presenter);

  void inject(FillAdditionalUserInfoPresenter presenter);

  void inject(ItemOptionsPresenter presenter);

  /**
   * The only service among the targets; it takes the service instance itself, not a presenter for
   * it.
   */
  void inject(NotificationService notificationService);

  /**
   * StoreActivity is the one activity listed; its presenter StorePresenter has a separate
   * overload, so each of the two must be injected on its own.
   */
  void inject(StoreActivity activity);

  void inject(AddressSecondStepPresenter presenter);

  void inject(CardSelectedPresenter presenter);

  void inject(SearchMenuPresenter presenter);

  void inject(MyStreetPresenter presenter);

  void inject(AddressMapPresenter presenter);

  void inject(DeliveryFeesMapPresenter presenter);

  /**
   * The fragments are listed directly, like StoreActivity, not through a presenter.
   */
  void inject(ToolBarWebViewFragment fragment);

  void inject(ReviewOrderPresenter presenter);

  void inject(EditCartFragment fragment);

  void inject(MyOrdersPresenter presenter);

  void inject(MyLocationPresenter presenter);

  void inject(ZipCodePresenter presenter);

  void inject(LoginPresenter presenter);

  void inject(AuthenticationPresenter presenter);

  void inject(ProfilePresenter presenter);

  void inject(PaymentMethodsPresenter presenter);

  void inject(SignInSecondStepPresenter presenter);

  void inject(AddressParentPresenter presenter);

  void inject(MyAddressesPresenter presenter);

  void inject(CardDetailsPresenter presenter);
}
