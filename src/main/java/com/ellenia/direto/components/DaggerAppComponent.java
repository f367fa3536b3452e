/*
 * Builds and hands out the app's shared objects. The private constructor runs initialize(), which
 * chains factories from one AppDatabase provider through each DAO provider to the repository
 * providers. The inject methods then fill fields on a service, the application, an activity, two
 * fragments and the presenters. Providers wrapped in DoubleCheck return one remembered instance
 * for the life of this component, so every object injected from it shares those repositories.
 * Values tied to the active store, such as store, cart and address LiveData and the
 * PaymentPresenterComponent, are rebuilt on each inject call with the store id read at that
 * moment.
 */
package com.ellenia.direto.components;

import android.arch.lifecycle.LiveData;

import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.activities.StoreActivity_MembersInjector;
import com.ellenia.direto.base.AppDatabase;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.base.DeliveryApplication_MembersInjector;
import com.ellenia.direto.base.Webservices;
import com.ellenia.direto.fragments.EditCartFragment;
import com.ellenia.direto.fragments.EditCartFragment_MembersInjector;
import com.ellenia.direto.fragments.ToolBarWebViewFragment;
import com.ellenia.direto.fragments.ToolBarWebViewFragment_MembersInjector;
import com.ellenia.direto.model.dao.AddressDao;
import com.ellenia.direto.model.dao.AppConfigDao;
import com.ellenia.direto.model.dao.CartDao;
import com.ellenia.direto.model.dao.InvoiceDao;
import com.ellenia.direto.model.dao.ItemDao;
import com.ellenia.direto.model.dao.OptionDao;
import com.ellenia.direto.model.dao.PropertyDao;
import com.ellenia.direto.model.dao.PurchaseHistoryDao;
import com.ellenia.direto.model.dao.StoreDao;
import com.ellenia.direto.model.dao.TextDao;
import com.ellenia.direto.model.dao.UserDao;
import com.ellenia.direto.model.entity.BasicStore;
import com.ellenia.direto.model.entity.Store;
import com.ellenia.direto.model.entity.User;
import com.ellenia.direto.model.entity.wrapper.CartWithItems;
import com.ellenia.direto.modules.AppModule;
import com.ellenia.direto.modules.AppModule_ProvidesAppPreferencesFactory;
import com.ellenia.direto.modules.AppModule_ProvidesApplicationFactory;
import com.ellenia.direto.modules.AppModule_ProvidesDeliveryApplicationFactory;
import com.ellenia.direto.modules.AppModule_ProvidesWebservicesFactory;
import com.ellenia.direto.modules.DatabaseConfigModule_ProvidesMainDatabaseFactory;
import com.ellenia.direto.modules.DatabaseModule;
import com.ellenia.direto.modules.DatabaseModule_ProvidesAddressDaoFactory;
import com.ellenia.direto.modules.DatabaseModule_ProvidesAppConfigDaoFactory;
import com.ellenia.direto.modules.DatabaseModule_ProvidesCartDaoFactory;
import com.ellenia.direto.modules.DatabaseModule_ProvidesInvoiceDaoFactory;
import com.ellenia.direto.modules.DatabaseModule_ProvidesItemDaoFactory;
import com.ellenia.direto.modules.DatabaseModule_ProvidesOptionDaoFactory;
import com.ellenia.direto.modules.DatabaseModule_ProvidesPropertyDaoFactory;
import com.ellenia.direto.modules.DatabaseModule_ProvidesPurchaseHistoryDaoFactory;
import com.ellenia.direto.modules.DatabaseModule_ProvidesStoreDaoFactory;
import com.ellenia.direto.modules.DatabaseModule_ProvidesTextDaoFactory;
import com.ellenia.direto.modules.DatabaseModule_ProvidesUserDaoFactory;
import com.ellenia.direto.presenters.AboutUsPresenter;
import com.ellenia.direto.presenters.AboutUsPresenter_MembersInjector;
import com.ellenia.direto.presenters.AddressMapPresenter;
import com.ellenia.direto.presenters.AddressMapPresenter_MembersInjector;
import com.ellenia.direto.presenters.AddressParentPresenter;
import com.ellenia.direto.presenters.AddressParentPresenter_MembersInjector;
import com.ellenia.direto.presenters.AddressSecondStepPresenter;
import com.ellenia.direto.presenters.AddressSecondStepPresenter_MembersInjector;
import com.ellenia.direto.presenters.AuthenticationPresenter;
import com.ellenia.direto.presenters.AuthenticationPresenter_MembersInjector;
import com.ellenia.direto.presenters.BrandPresenter;
import com.ellenia.direto.presenters.BrandPresenter_MembersInjector;
import com.ellenia.direto.presenters.CardDetailsPresenter;
import com.ellenia.direto.presenters.CardDetailsPresenter_MembersInjector;
import com.ellenia.direto.presenters.CardSelectedPresenter;
import com.ellenia.direto.presenters.CardSelectedPresenter_MembersInjector;
import com.ellenia.direto.presenters.DeliveryFeesMapPresenter;
import com.ellenia.direto.presenters.DeliveryFeesMapPresenter_MembersInjector;
import com.ellenia.direto.presenters.FillAdditionalUserInfoPresenter;
import com.ellenia.direto.presenters.FillAdditionalUserInfoPresenter_MembersInjector;
import com.ellenia.direto.presenters.ItemOptionsPresenter;
import com.ellenia.direto.presenters.ItemOptionsPresenter_MembersInjector;
import com.ellenia.direto.presenters.LoginPresenter;
import com.ellenia.direto.presenters.LoginPresenter_MembersInjector;
import com.ellenia.direto.presenters.MyAddressesPresenter;
import com.ellenia.direto.presenters.MyAddressesPresenter_MembersInjector;
import com.ellenia.direto.presenters.MyLocationPresenter;
import com.ellenia.direto.presenters.MyLocationPresenter_MembersInjector;
import com.ellenia.direto.presenters.MyOrdersPresenter;
import com.ellenia.direto.presenters.MyOrdersPresenter_MembersInjector;
import com.ellenia.direto.presenters.MyStreetPresenter;
import com.ellenia.direto.presenters.MyStreetPresenter_MembersInjector;
import com.ellenia.direto.presenters.NotificationsPresenter;
import com.ellenia.direto.presenters.NotificationsPresenter_MembersInjector;
import com.ellenia.direto.presenters.OnOrOfflinePaymentPresenter;
import com.ellenia.direto.presenters.OnOrOfflinePaymentPresenter_MembersInjector;
import com.ellenia.direto.presenters.PaymentMethodsPresenter;
import com.ellenia.direto.presenters.PaymentMethodsPresenter_MembersInjector;
import com.ellenia.direto.presenters.PaymentPresenterComponent;
import com.ellenia.direto.presenters.ProfilePresenter;
import com.ellenia.direto.presenters.ProfilePresenter_MembersInjector;
import com.ellenia.direto.presenters.PromotionsPresenter;
import com.ellenia.direto.presenters.PromotionsPresenter_MembersInjector;
import com.ellenia.direto.presenters.ReviewOrderPresenter;
import com.ellenia.direto.presenters.ReviewOrderPresenter_MembersInjector;
import com.ellenia.direto.presenters.ScheduleOrderPresenter;
import com.ellenia.direto.presenters.ScheduleOrderPresenter_MembersInjector;
import com.ellenia.direto.presenters.SearchMenuPresenter;
import com.ellenia.direto.presenters.SearchMenuPresenter_MembersInjector;
import com.ellenia.direto.presenters.SignInSecondStepPresenter;
import com.ellenia.direto.presenters.SignInSecondStepPresenter_MembersInjector;
import com.ellenia.direto.presenters.SignUpPresenter;
import com.ellenia.direto.presenters.SignUpPresenter_MembersInjector;
import com.ellenia.direto.presenters.StoreParentPresenter;
import com.ellenia.direto.presenters.StoreParentPresenter_MembersInjector;
import com.ellenia.direto.presenters.StorePresenter;
import com.ellenia.direto.presenters.StorePresenter_MembersInjector;
import com.ellenia.direto.presenters.ZipCodePresenter;
import com.ellenia.direto.presenters.ZipCodePresenter_MembersInjector;
import com.ellenia.direto.repositories.AddressRepository;
import com.ellenia.direto.repositories.AddressRepository_Factory;
import com.ellenia.direto.repositories.AppConfigRepository;
import com.ellenia.direto.repositories.AppConfigRepository_Factory;
import com.ellenia.direto.repositories.BusinessHourRepository;
import com.ellenia.direto.repositories.BusinessHourRepository_Factory;
import com.ellenia.direto.repositories.CartRepository;
import com.ellenia.direto.repositories.CartRepository_Factory;
import com.ellenia.direto.repositories.InvoiceRepository;
import com.ellenia.direto.repositories.InvoiceRepository_Factory;
import com.ellenia.direto.repositories.PurchaseHistoryRepository;
import com.ellenia.direto.repositories.PurchaseHistoryRepository_Factory;
import com.ellenia.direto.repositories.StoreRepository;
import com.ellenia.direto.repositories.StoreRepository_Factory;
import com.ellenia.direto.repositories.TextRepository;
import com.ellenia.direto.repositories.TextRepository_Factory;
import com.ellenia.direto.repositories.UpsellItemRepository;
import com.ellenia.direto.repositories.UserRepository;
import com.ellenia.direto.repositories.UserRepository_Factory;
import com.ellenia.direto.services.NotificationService;
import com.ellenia.direto.services.NotificationService_MembersInjector;
import com.ellenia.direto.utils.AppVersionChecker;
import com.ellenia.direto.utils.BackgroundExecutor;
import com.ellenia.direto.utils.BackgroundExecutor_Factory;
import com.ellenia.direto.utils.CachedLiveData;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * The provider fields are assigned only in initialize(), which only the private constructor calls.
 * After create() returns they are never reassigned, so every inject method reads the same provider
 * objects.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * This is the one database for the component. Every DAO provider below is built from this field,
   * so all DAOs are fetched from the same DoubleCheck-held database instance.
   */
  private javax.inject.Provider<AppDatabase> appDatabaseProvider;

  private javax.inject.Provider<PurchaseHistoryDao> providesPurchaseHistoryDaoProvider;

  /**
   * This is cached through DoubleCheck, so NotificationService, StorePresenter,
   * PaymentMethodsPresenter, StoreParentPresenter, CardDetailsPresenter and the payment component
   * all receive the same purchase history repository.
   */
  private javax.inject.Provider<PurchaseHistoryRepository>
      purchaseHistoryRepositoryProvider;

  private javax.inject.Provider<AppConfigDao> providesAppConfigDaoProvider;

  /**
   * Unlike the other provider fields, this one is not wrapped in DoubleCheck, so each get() goes
   * back through the factory instead of returning a remembered value. The repositories below
   * receive this provider object itself, not a single Webservices value.
   */
  private javax.inject.Provider<Webservices> providesWebservicesProvider;

  private javax.inject.Provider<AppConfigRepository> appConfigRepositoryProvider;

  private javax.inject.Provider<UserDao> providesUserDaoProvider;

  /**
   * This is shared by many inject methods and is also handed to cartRepositoryProvider. Any get()
   * made through it returns the same cached user repository.
   */
  private javax.inject.Provider<UserRepository> userRepositoryProvider;

  private javax.inject.Provider<StoreDao> providesStoreDaoProvider;

  /**
   * This is the repository most presenters receive. It is cached, so all of them hold one
   * instance. It also feeds textRepositoryProvider, which must therefore be built after it.
   */
  private javax.inject.Provider<StoreRepository> storeRepositoryProvider;

  private javax.inject.Provider<CartDao> providesCartDaoProvider;

  private javax.inject.Provider<InvoiceDao> providesInvoiceDaoProvider;

  private javax.inject.Provider<AddressDao> providesAddressDaoProvider;

  private javax.inject.Provider<ItemDao> providesItemDaoProvider;

  private javax.inject.Provider<PropertyDao> providesPropertyDaoProvider;

  private javax.inject.Provider<OptionDao> providesOptionDaoProvider;

  /**
   * This is unscoped, like the webservices provider. It is passed only to cartRepositoryProvider,
   * while presenters that take an invoice repository get one from newInvoiceRepository() instead.
   */
  private javax.inject.Provider<InvoiceRepository> invoiceRepositoryProvider;

  /**
   * This is cached and built from the widest set of inputs in the graph. Every inject method that
   * takes a cart repository, and every cached cart built by cachedCart(), goes through this one
   * instance.
   */
  private javax.inject.Provider<CartRepository> cartRepositoryProvider;

  private javax.inject.Provider<AddressRepository> addressRepositoryProvider;

  private javax.inject.Provider<BusinessHourRepository>
      businessHourRepositoryProvider;

  private javax.inject.Provider<TextDao> providesTextDaoProvider;

  private javax.inject.Provider<TextRepository> textRepositoryProvider;

  /**
   * The constructor is private so that create() is the only way to build the component. Calling
   * initialize() here means no inject method can run while a provider field is still null.
   */
  private DaggerAppComponent() {
    initialize();
  }

  public static AppComponent create() {
    // The builder holds no modules, so it is only created and dropped.
    new Builder();
    // Each call returns an independent graph with its own DoubleCheck caches. Singletons are
    // shared only among objects injected from the same component.
    return new DaggerAppComponent();
  }

  /**
   * Each provider is assigned after the providers it depends on. The factories receive the field
   * values as they stand at this moment, and a field that has not yet been assigned is still null.
   * Moving a block above its inputs would therefore hand a factory null. For example,
   * cartRepositoryProvider takes eight DAO providers, and all eight must already be set when it is
   * built.
   */
  private void initialize() {
    // The database factory takes the delivery application factory as its input. DoubleCheck makes
    // the first get() build the database, and every later get() returns that same object.
    this.appDatabaseProvider =
        DoubleCheck.provider(
            DatabaseConfigModule_ProvidesMainDatabaseFactory.create(
                AppModule_ProvidesDeliveryApplicationFactory.create()));

    // Each DAO provider here is wrapped in DoubleCheck, so each DAO is requested from the database
    // once per component and then reused.
    this.providesPurchaseHistoryDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvidesPurchaseHistoryDaoFactory.create(appDatabaseProvider));

    // No executor provider is kept in a field. Each repository that needs one gets its own call to
    // BackgroundExecutor_Factory.create(), passed alongside the cached DAO provider.
    this.purchaseHistoryRepositoryProvider =
        DoubleCheck.provider(
            PurchaseHistoryRepository_Factory.create(
                providesPurchaseHistoryDaoProvider,
                BackgroundExecutor_Factory.create()));

    // The config DAO must be assigned before appConfigRepositoryProvider, which reads this field.
    this.providesAppConfigDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvidesAppConfigDaoFactory.create(appDatabaseProvider));

    // The delivery application factory is created inline again rather than shared with the
    // database. The result stays unscoped so that callers can fetch a value per use.
    this.providesWebservicesProvider =
        AppModule_ProvidesWebservicesFactory.create(
            AppModule_ProvidesDeliveryApplicationFactory.create());

    // This combines the local config DAO, an executor and the unscoped webservices provider. The
    // outer DoubleCheck keeps a single repository even though its webservices input is not cached.
    this.appConfigRepositoryProvider =
        DoubleCheck.provider(
            AppConfigRepository_Factory.create(
                providesAppConfigDaoProvider,
                BackgroundExecutor_Factory.create(),
                providesWebservicesProvider));

    this.providesUserDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvidesUserDaoFactory.create(appDatabaseProvider));

    // The preferences factory is created inline, like the executor, and is not kept in a field.
    // The user DAO above must already be assigned.
    this.userRepositoryProvider =
        DoubleCheck.provider(
            UserRepository_Factory.create(
                providesUserDaoProvider,
                BackgroundExecutor_Factory.create(),
                AppModule_ProvidesAppPreferencesFactory.create()));

    this.providesStoreDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvidesStoreDaoFactory.create(appDatabaseProvider));

    // The store repository needs only its DAO and an executor, yet textRepositoryProvider depends
    // on it, so it has to appear before that block.
    this.storeRepositoryProvider =
        DoubleCheck.provider(
            StoreRepository_Factory.create(
                providesStoreDaoProvider, BackgroundExecutor_Factory.create()));

    // The cart DAO provider is used only by cartRepositoryProvider. The DAOs from here down to the
    // option DAO all exist to feed that one repository, apart from the address DAO, which
    // addressRepositoryProvider also reads.
    this.providesCartDaoProvider =
        DoubleCheck.provider(DatabaseModule_ProvidesCartDaoFactory.create(appDatabaseProvider));

    this.providesInvoiceDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvidesInvoiceDaoFactory.create(appDatabaseProvider));

    // This provider is shared by the cart and address repositories. Both therefore reach the same
    // cached address DAO.
    this.providesAddressDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvidesAddressDaoFactory.create(appDatabaseProvider));

    this.providesItemDaoProvider =
        DoubleCheck.provider(DatabaseModule_ProvidesItemDaoFactory.create(appDatabaseProvider));

    this.providesPropertyDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvidesPropertyDaoFactory.create(appDatabaseProvider));

    this.providesOptionDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvidesOptionDaoFactory.create(appDatabaseProvider));

    // Left without DoubleCheck, so the cart repository receives a provider that builds through the
    // factory on each get(). It needs the invoice DAO provider assigned just above.
    this.invoiceRepositoryProvider =
        InvoiceRepository_Factory.create(
            providesInvoiceDaoProvider, BackgroundExecutor_Factory.create());

    // The arguments are positional and must follow the factory's parameter order: eight DAO
    // providers, the executor factory, the unscoped invoice repository provider, the cached user
    // repository provider, webservices and the application factory. Because userRepositoryProvider
    // is DoubleCheck-backed, any user repository the cart repository fetches is the same one the
    // presenters receive.
    this.cartRepositoryProvider =
        DoubleCheck.provider(
            CartRepository_Factory.create(
                providesCartDaoProvider,
                providesStoreDaoProvider,
                providesUserDaoProvider,
                providesInvoiceDaoProvider,
                providesAddressDaoProvider,
                providesItemDaoProvider,
                providesPropertyDaoProvider,
                providesOptionDaoProvider,
                BackgroundExecutor_Factory.create(),
                invoiceRepositoryProvider,
                userRepositoryProvider,
                providesWebservicesProvider,
                AppModule_ProvidesApplicationFactory.create()));

    // The address repository reads the shared address DAO. StorePresenter, MyAddressesPresenter,
    // ReviewOrderPresenter and the payment component all get this cached instance.
    this.addressRepositoryProvider =
        DoubleCheck.provider(
            AddressRepository_Factory.create(
                providesAddressDaoProvider, BackgroundExecutor_Factory.create()));

    // This is built from the delivery application alone, with no DAO. It is still cached, so
    // StorePresenter and ReviewOrderPresenter share one instance.
    this.businessHourRepositoryProvider =
        DoubleCheck.provider(
            BusinessHourRepository_Factory.create(
                AppModule_ProvidesDeliveryApplicationFactory.create()));

    this.providesTextDaoProvider =
        DoubleCheck.provider(DatabaseModule_ProvidesTextDaoFactory.create(appDatabaseProvider));

    // The text repository is built last because it needs providesTextDaoProvider and
    // storeRepositoryProvider, which are both assigned earlier in this method. It is injected only
    // into StoreParentPresenter.
    this.textRepositoryProvider =
        DoubleCheck.provider(
            TextRepository_Factory.create(
                providesWebservicesProvider,
                providesTextDaoProvider,
                AppModule_ProvidesApplicationFactory.create(),
                AppModule_ProvidesAppPreferencesFactory.create(),
                storeRepositoryProvider,
                BackgroundExecutor_Factory.create()));
  }

  /**
   * This bypasses providesWebservicesProvider and calls the module's static methods directly. Both
   * the application and the resulting Webservices are null-checked, and a null from either throws
   * NullPointerException with the given message. Each call repeats both module calls.
   */
  private static Webservices createWebservices() {
    return Preconditions.checkNotNull(
        AppModule.getWebservices(
            Preconditions.checkNotNull(
                AppModule.getApplication(),
                "Cannot return null from a non-@Nullable @Provides method")),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * A new checker is built on each call, but its config repository comes from the cached provider.
   * BrandPresenter and StoreParentPresenter therefore hold different checkers over the same
   * repository.
   */
  private AppVersionChecker createAppVersionChecker() {
    return new AppVersionChecker(
        appConfigRepositoryProvider.get(),
        Preconditions.checkNotNull(
            AppModule.getAndroidApplication(),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  // The preferences must be available before the active store id is read.
  private static long getActiveStoreId() {
    // The returned preferences are dropped. This call only makes a null from getAppPreferences()
    // throw NullPointerException before getActiveStoreId() runs.
    Preconditions.checkNotNull(
        AppModule.getAppPreferences(), "Cannot return null from a non-@Nullable @Provides method");
    // The id is read every time this runs, so each LiveData built from it is tied to the store
    // active at that call. If the active id is 7 when a presenter is injected, that presenter's
    // store and cart LiveData are requested with 7, even if the id later changes to 9.
    return AppModule.getActiveStoreId();
  }

  /**
   * This returns a newly requested LiveData on each call rather than a remembered one.
   * CardDetailsPresenter takes this raw form, while cachedStore() wraps a separately requested
   * one.
   */
  private LiveData<Store> createStoreLiveData() {
    return Preconditions.checkNotNull(
        DatabaseModule.getStoreLiveData(getActiveStoreId(), storeRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The component keeps no reference to the result. Each call asks DatabaseModule.cacheStore to
   * wrap a freshly requested store LiveData, so EditCartFragment, SignInSecondStepPresenter and
   * each payment component get their own wrapper.
   */
  private CachedLiveData<Store> cachedStore() {
    return Preconditions.checkNotNull(
        DatabaseModule.cacheStore(createStoreLiveData()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The result is returned without wrapping and with no store id involved.
   * createPaymentPresenterComponent() passes it through cacheUser, while StoreParentPresenter
   * receives it as is.
   */
  private LiveData<User> createUserLiveData() {
    return Preconditions.checkNotNull(
        DatabaseModule.getUserLiveData(userRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This builds the cart LiveData for the active store from the shared cart repository, then wraps
   * it with cacheCart. Both steps are null-checked, so a null from either throws before any field
   * is set.
   */
  private CachedLiveData<CartWithItems> cachedCart() {
    return Preconditions.checkNotNull(
        DatabaseModule.cacheCart(
            Preconditions.checkNotNull(
                DatabaseModule.getCartLiveData(getActiveStoreId(), cartRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method")),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is called directly with a new BackgroundExecutor instead of going through
   * invoiceRepositoryProvider. Each ReviewOrderPresenter, PaymentMethodsPresenter and
   * StoreParentPresenter thus gets its own invoice repository, separate from the one the cart
   * repository's provider builds.
   */
  private InvoiceRepository newInvoiceRepository() {
    return new InvoiceRepository(providesInvoiceDaoProvider.get(), new BackgroundExecutor());
  }

  /**
   * A new payment component is built on each call, so CardDetailsPresenter, CardSelectedPresenter
   * and PaymentMethodsPresenter never share one. The active store id is read three times per call,
   * once each for the store, address and cart caches. The user cache does not depend on the store
   * id.
   */
  private PaymentPresenterComponent createPaymentPresenterComponent() {
    // The arguments are positional and must match the PaymentPresenterComponent constructor. In
    // order they are: the cached store, address, user and cart; then the shared cart, user and
    // purchase history repositories; then the application; and last, analytics built from the
    // module's null-checked context.
    return new PaymentPresenterComponent(
        cachedStore(),
        Preconditions.checkNotNull(
            DatabaseModule.cacheAddress(
                Preconditions.checkNotNull(
                    DatabaseModule.getAddressLiveData(
                        getActiveStoreId(), addressRepositoryProvider.get()),
                    "Cannot return null from a non-@Nullable @Provides method")),
            "Cannot return null from a non-@Nullable @Provides method"),
        Preconditions.checkNotNull(
            DatabaseModule.cacheUser(createUserLiveData()),
            "Cannot return null from a non-@Nullable @Provides method"),
        cachedCart(),
        cartRepositoryProvider.get(),
        userRepositoryProvider.get(),
        purchaseHistoryRepositoryProvider.get(),
        Preconditions.checkNotNull(
            AppModule.getAndroidApplication(),
            "Cannot return null from a non-@Nullable @Provides method"),
        Preconditions.checkNotNull(
            AppModule.getAnalytics(
                Preconditions.checkNotNull(
                    AppModule.getContext(),
                    "Cannot return null from a non-@Nullable @Provides method")),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * This follows the same pattern as createStoreLiveData() but yields BasicStore.
   * ScheduleOrderPresenter, OnOrOfflinePaymentPresenter and CardSelectedPresenter take this raw
   * form.
   */
  private LiveData<BasicStore> createBasicStoreLiveData() {
    return Preconditions.checkNotNull(
        DatabaseModule.getBasicStoreLiveData(getActiveStoreId(), storeRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This wraps a freshly requested BasicStore LiveData through cacheBasicStore.
   * ItemOptionsPresenter and ZipCodePresenter each receive their own result.
   */
  private CachedLiveData<BasicStore> cachedBasicStore() {
    return Preconditions.checkNotNull(
        DatabaseModule.cacheBasicStore(createBasicStoreLiveData()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public void inject(NotificationService notificationService) {
    // The service gets the DoubleCheck-held purchase history repository, the same instance the
    // payment presenters receive.
    NotificationService_MembersInjector.injectPurchaseHistoryRepository(
        notificationService, purchaseHistoryRepositoryProvider.get());
  }

  @Override
  public void inject(DeliveryApplication deliveryApplication) {
    // The application receives the same cached config repository that each AppVersionChecker built
    // by createAppVersionChecker() wraps.
    DeliveryApplication_MembersInjector.injectAppConfigRepository(
        deliveryApplication, appConfigRepositoryProvider.get());
  }

  @Override
  public void inject(StoreActivity storeActivity) {
    // Only the user repository is set on the activity, and it comes from the shared cached
    // provider.
    StoreActivity_MembersInjector.injectUserRepository(
        storeActivity, userRepositoryProvider.get());
  }

  @Override
  public void inject(ToolBarWebViewFragment toolBarWebViewFragment) {
    // The fragment receives the cached store repository that most presenters also get.
    ToolBarWebViewFragment_MembersInjector.injectStoreRepository(
        toolBarWebViewFragment, storeRepositoryProvider.get());
  }

  /**
   * The store and cart caches each read the active store id on their own, and both are built anew
   * for this fragment rather than shared with any presenter.
   */
  @Override
  public void inject(EditCartFragment editCartFragment) {
    EditCartFragment_MembersInjector.injectStoreLiveData(editCartFragment, cachedStore());
    EditCartFragment_MembersInjector.injectCartLiveData(editCartFragment, cachedCart());
  }

  /**
   * Both repositories come from cached providers. Only the preferences are fetched fresh from the
   * module during this call.
   */
  @Override
  public void inject(AuthenticationPresenter authenticationPresenter) {
    AuthenticationPresenter_MembersInjector.injectStoreRepository(
        authenticationPresenter, storeRepositoryProvider.get());
    AuthenticationPresenter_MembersInjector.injectUserRepository(
        authenticationPresenter, userRepositoryProvider.get());
    // The preferences come from AppModule.getAppPreferences() and are null-checked inline. No
    // preferences provider is stored in this component, so every presenter that takes them repeats
    // this call.
    AuthenticationPresenter_MembersInjector.injectAppPreferences(
        authenticationPresenter,
        Preconditions.checkNotNull(
            AppModule.getAppPreferences(),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Six repositories come from the shared cached providers. Only webservices and preferences are
   * obtained per injection.
   */
  @Override
  public void inject(StorePresenter storePresenter) {
    StorePresenter_MembersInjector.injectAddressRepository(
        storePresenter, addressRepositoryProvider.get());
    StorePresenter_MembersInjector.injectBusinessHourRepository(
        storePresenter, businessHourRepositoryProvider.get());
    StorePresenter_MembersInjector.injectStoreRepository(
        storePresenter, storeRepositoryProvider.get());
    StorePresenter_MembersInjector.injectUserRepository(
        storePresenter, userRepositoryProvider.get());
    StorePresenter_MembersInjector.injectCartRepository(
        storePresenter, cartRepositoryProvider.get());
    StorePresenter_MembersInjector.injectPurchaseHistoryRepository(
        storePresenter, purchaseHistoryRepositoryProvider.get());
    // This uses createWebservices() rather than providesWebservicesProvider, so the value is
    // obtained from the module's static methods at this call.
    StorePresenter_MembersInjector.injectWebservices(storePresenter, createWebservices());
    StorePresenter_MembersInjector.injectAppPreferences(
        storePresenter,
        Preconditions.checkNotNull(
            AppModule.getAppPreferences(),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  @Override
  public void inject(LoginPresenter loginPresenter) {
    // The remote-source member is filled with the object returned by
    // AppModule.getAppPreferences(), after the same null check the other preference injections
    // use.
    LoginPresenter_MembersInjector.injectRemoteSource(
        loginPresenter,
        Preconditions.checkNotNull(
            AppModule.getAppPreferences(),
            "Cannot return null from a non-@Nullable @Provides method"));
    LoginPresenter_MembersInjector.injectStoreRepository(
        loginPresenter, storeRepositoryProvider.get());
    LoginPresenter_MembersInjector.injectUserRepository(
        loginPresenter, userRepositoryProvider.get());
  }

  @Override
  public void inject(AddressParentPresenter addressParentPresenter) {
    AddressParentPresenter_MembersInjector.injectStoreRepository(
        addressParentPresenter, storeRepositoryProvider.get());
  }

  @Override
  public void inject(MyAddressesPresenter myAddressesPresenter) {
    MyAddressesPresenter_MembersInjector.injectStoreRepository(
        myAddressesPresenter, storeRepositoryProvider.get());
    MyAddressesPresenter_MembersInjector.injectAddressRepository(
        myAddressesPresenter, addressRepositoryProvider.get());
    MyAddressesPresenter_MembersInjector.injectUserRepository(
        myAddressesPresenter, userRepositoryProvider.get());
  }

  /**
   * This presenter takes the broadest mix of values: five cached repositories, a fresh invoice
   * repository, a new upsell repository, webservices and preferences.
   */
  @Override
  public void inject(ReviewOrderPresenter reviewOrderPresenter) {
    ReviewOrderPresenter_MembersInjector.injectStoreRepository(
        reviewOrderPresenter, storeRepositoryProvider.get());
    ReviewOrderPresenter_MembersInjector.injectUserRepository(
        reviewOrderPresenter, userRepositoryProvider.get());
    ReviewOrderPresenter_MembersInjector.injectAddressRepository(
        reviewOrderPresenter, addressRepositoryProvider.get());
    ReviewOrderPresenter_MembersInjector.injectCartRepository(
        reviewOrderPresenter, cartRepositoryProvider.get());
    // The invoice repository comes from newInvoiceRepository(), so this presenter holds its own
    // instance.
    ReviewOrderPresenter_MembersInjector.injectInvoiceRepository(
        reviewOrderPresenter, newInvoiceRepository());
    ReviewOrderPresenter_MembersInjector.injectBusinessHourRepository(
        reviewOrderPresenter, businessHourRepositoryProvider.get());
    // A new UpsellItemRepository is built on each injection from the null-checked application. No
    // provider for it exists in this component.
    ReviewOrderPresenter_MembersInjector.injectUpsellItemRepository(
        reviewOrderPresenter,
        new UpsellItemRepository(
            Preconditions.checkNotNull(
                AppModule.getApplication(),
                "Cannot return null from a non-@Nullable @Provides method")));
    ReviewOrderPresenter_MembersInjector.injectWebservices(
        reviewOrderPresenter, createWebservices());
    ReviewOrderPresenter_MembersInjector.injectAppPreferences(
        reviewOrderPresenter,
        Preconditions.checkNotNull(
            AppModule.getAppPreferences(),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  @Override
  public void inject(MyStreetPresenter myStreetPresenter) {
    MyStreetPresenter_MembersInjector.injectStoreRepository(
        myStreetPresenter, storeRepositoryProvider.get());
  }

  @Override
  public void inject(AddressSecondStepPresenter addressSecondStepPresenter) {
    AddressSecondStepPresenter_MembersInjector.injectStoreRepository(
        addressSecondStepPresenter, storeRepositoryProvider.get());
  }

  /**
   * The presenter gets both the cart repository and a cached cart built from that same repository
   * for the active store, plus a cached BasicStore for that store.
   */
  @Override
  public void inject(ItemOptionsPresenter itemOptionsPresenter) {
    ItemOptionsPresenter_MembersInjector.injectStoreRepository(
        itemOptionsPresenter, storeRepositoryProvider.get());
    ItemOptionsPresenter_MembersInjector.injectCartRepository(
        itemOptionsPresenter, cartRepositoryProvider.get());
    ItemOptionsPresenter_MembersInjector.injectCachedBasicStore(
        itemOptionsPresenter, cachedBasicStore());
    ItemOptionsPresenter_MembersInjector.injectCachedCart(itemOptionsPresenter, cachedCart());
  }

  @Override
  public void inject(AboutUsPresenter aboutUsPresenter) {
    AboutUsPresenter_MembersInjector.injectStoreRepository(
        aboutUsPresenter, storeRepositoryProvider.get());
  }

  @Override
  public void inject(DeliveryFeesMapPresenter deliveryFeesMapPresenter) {
    DeliveryFeesMapPresenter_MembersInjector.injectStoreRepository(
        deliveryFeesMapPresenter, storeRepositoryProvider.get());
  }

  @Override
  public void inject(FillAdditionalUserInfoPresenter fillAdditionalUserInfoPresenter) {
    FillAdditionalUserInfoPresenter_MembersInjector.injectStoreRepository(
        fillAdditionalUserInfoPresenter, storeRepositoryProvider.get());
    FillAdditionalUserInfoPresenter_MembersInjector.injectUserRepository(
        fillAdditionalUserInfoPresenter, userRepositoryProvider.get());
  }

  @Override
  public void inject(MyLocationPresenter myLocationPresenter) {
    MyLocationPresenter_MembersInjector.injectStoreRepository(
        myLocationPresenter, storeRepositoryProvider.get());
  }

  /**
   * The repositories come from cached providers, and the preferences are null-checked here before
   * being set.
   */
  @Override
  public void inject(MyOrdersPresenter myOrdersPresenter) {
    MyOrdersPresenter_MembersInjector.injectStoreRepository(
        myOrdersPresenter, storeRepositoryProvider.get());
    MyOrdersPresenter_MembersInjector.injectAddressRepository(
        myOrdersPresenter, addressRepositoryProvider.get());
    MyOrdersPresenter_MembersInjector.injectAppPreferences(
        myOrdersPresenter,
        Preconditions.checkNotNull(
            AppModule.getAppPreferences(),
            "Cannot return null from a non-@Nullable @Provides method"));
    MyOrdersPresenter_MembersInjector.injectCartRepository(
        myOrdersPresenter, cartRepositoryProvider.get());
  }

  @Override
  public void inject(PromotionsPresenter promotionsPresenter) {
    PromotionsPresenter_MembersInjector.injectStoreRepository(
        promotionsPresenter, storeRepositoryProvider.get());
  }

  @Override
  public void inject(SearchMenuPresenter searchMenuPresenter) {
    SearchMenuPresenter_MembersInjector.injectStoreRepository(
        searchMenuPresenter, storeRepositoryProvider.get());
  }

  @Override
  public void inject(SignInSecondStepPresenter signInSecondStepPresenter) {
    // The store cache is built for this injection with the active store id read now, and the user
    // repository is the shared instance.
    SignInSecondStepPresenter_MembersInjector.injectStoreLiveData(
        signInSecondStepPresenter, cachedStore());
    SignInSecondStepPresenter_MembersInjector.injectUserRepository(
        signInSecondStepPresenter, userRepositoryProvider.get());
  }

  @Override
  public void inject(SignUpPresenter signUpPresenter) {
    SignUpPresenter_MembersInjector.injectUserRepository(
        signUpPresenter, userRepositoryProvider.get());
    SignUpPresenter_MembersInjector.injectStoreRepository(
        signUpPresenter, storeRepositoryProvider.get());
  }

  @Override
  public void inject(ZipCodePresenter zipCodePresenter) {
    // The location member receives the cached BasicStore LiveData for the active store, built anew
    // for this presenter.
    ZipCodePresenter_MembersInjector.injectLocationLiveData(
        zipCodePresenter, cachedBasicStore());
  }

  /**
   * cachedCart() runs twice here: once inside createPaymentPresenterComponent() and again for the
   * cart cache member. The presenter and its payment component therefore hold two separately built
   * cart wrappers over the same cart repository.
   */
  @Override
  public void inject(PaymentMethodsPresenter paymentMethodsPresenter) {
    PaymentMethodsPresenter_MembersInjector.injectPaymentPresenterComponent(
        paymentMethodsPresenter, createPaymentPresenterComponent());
    PaymentMethodsPresenter_MembersInjector.injectCartWithItemsCache(
        paymentMethodsPresenter, cachedCart());
    PaymentMethodsPresenter_MembersInjector.injectCartRepository(
        paymentMethodsPresenter, cartRepositoryProvider.get());
    PaymentMethodsPresenter_MembersInjector.injectUserRepository(
        paymentMethodsPresenter, userRepositoryProvider.get());
    PaymentMethodsPresenter_MembersInjector.injectPurchaseHistoryRepository(
        paymentMethodsPresenter, purchaseHistoryRepositoryProvider.get());
    // The invoice repository is fresh, as in ReviewOrderPresenter, while the cart, user, purchase
    // history and address repositories are the shared ones.
    PaymentMethodsPresenter_MembersInjector.injectInvoiceRepository(
        paymentMethodsPresenter, newInvoiceRepository());
    PaymentMethodsPresenter_MembersInjector.injectAddressRepository(
        paymentMethodsPresenter, addressRepositoryProvider.get());
  }

  @Override
  public void inject(AddressMapPresenter addressMapPresenter) {
    AddressMapPresenter_MembersInjector.injectStoreRepository(
        addressMapPresenter, storeRepositoryProvider.get());
  }

  @Override
  public void inject(BrandPresenter brandPresenter) {
    // A new AppVersionChecker is built for each injection, but its config repository is the shared
    // cached one.
    BrandPresenter_MembersInjector.injectAppVersionChecker(
        brandPresenter, createAppVersionChecker());
  }

  /**
   * This is the presenter with the most injections in this component: six cached repositories, a
   * fresh invoice repository, the raw user LiveData, a new version checker, webservices and
   * preferences.
   */
  @Override
  public void inject(StoreParentPresenter storeParentPresenter) {
    StoreParentPresenter_MembersInjector.injectAppPreferences(
        storeParentPresenter,
        Preconditions.checkNotNull(
            AppModule.getAppPreferences(),
            "Cannot return null from a non-@Nullable @Provides method"));
    StoreParentPresenter_MembersInjector.injectAddressRepository(
        storeParentPresenter, addressRepositoryProvider.get());
    StoreParentPresenter_MembersInjector.injectStoreRepository(
        storeParentPresenter, storeRepositoryProvider.get());
    StoreParentPresenter_MembersInjector.injectUserRepository(
        storeParentPresenter, userRepositoryProvider.get());
    StoreParentPresenter_MembersInjector.injectTextRepository(
        storeParentPresenter, textRepositoryProvider.get());
    StoreParentPresenter_MembersInjector.injectCartRepository(
        storeParentPresenter, cartRepositoryProvider.get());
    StoreParentPresenter_MembersInjector.injectInvoiceRepository(
        storeParentPresenter, newInvoiceRepository());
    // The user LiveData is set without the cacheUser wrapping that the payment component applies.
    StoreParentPresenter_MembersInjector.injectUserLiveData(
        storeParentPresenter, createUserLiveData());
    StoreParentPresenter_MembersInjector.injectPurchaseHistoryRepository(
        storeParentPresenter, purchaseHistoryRepositoryProvider.get());
    StoreParentPresenter_MembersInjector.injectAppVersionChecker(
        storeParentPresenter, createAppVersionChecker());
    // Webservices come through the module's static methods in createWebservices(), not through the
    // unscoped provider field.
    StoreParentPresenter_MembersInjector.injectWebservices(
        storeParentPresenter, createWebservices());
  }

  @Override
  public void inject(ProfilePresenter profilePresenter) {
    ProfilePresenter_MembersInjector.injectUserRepository(
        profilePresenter, userRepositoryProvider.get());
    ProfilePresenter_MembersInjector.injectStoreRepository(
        profilePresenter, storeRepositoryProvider.get());
    ProfilePresenter_MembersInjector.injectAddressRepository(
        profilePresenter, addressRepositoryProvider.get());
  }

  @Override
  public void inject(ScheduleOrderPresenter scheduleOrderPresenter) {
    // A raw BasicStore LiveData is requested for the store active at this call, with no cached
    // wrapper.
    ScheduleOrderPresenter_MembersInjector.injectBasicStoreLiveData(
        scheduleOrderPresenter, createBasicStoreLiveData());
  }

  @Override
  public void inject(NotificationsPresenter notificationsPresenter) {
    NotificationsPresenter_MembersInjector.injectWebservices(
        notificationsPresenter, createWebservices());
    NotificationsPresenter_MembersInjector.injectAppPreferences(
        notificationsPresenter,
        Preconditions.checkNotNull(
            AppModule.getAppPreferences(),
            "Cannot return null from a non-@Nullable @Provides method"));
    NotificationsPresenter_MembersInjector.injectStoreRepository(
        notificationsPresenter, storeRepositoryProvider.get());
  }

  @Override
  public void inject(OnOrOfflinePaymentPresenter onOrOfflinePaymentPresenter) {
    // The BasicStore LiveData is raw and newly requested, while the cart, user and address
    // repositories are the shared cached instances.
    OnOrOfflinePaymentPresenter_MembersInjector.injectBasicStoreLiveData(
        onOrOfflinePaymentPresenter, createBasicStoreLiveData());
    OnOrOfflinePaymentPresenter_MembersInjector.injectCartRepository(
        onOrOfflinePaymentPresenter, cartRepositoryProvider.get());
    OnOrOfflinePaymentPresenter_MembersInjector.injectUserRepository(
        onOrOfflinePaymentPresenter, userRepositoryProvider.get());
    OnOrOfflinePaymentPresenter_MembersInjector.injectAddressRepository(
        onOrOfflinePaymentPresenter, addressRepositoryProvider.get());
  }

  /**
   * This presenter gets the store twice: a raw LiveData set here, and a cached one inside the
   * payment component. Each is requested by a separate call that reads the active store id on its
   * own.
   */
  @Override
  public void inject(CardDetailsPresenter cardDetailsPresenter) {
    CardDetailsPresenter_MembersInjector.injectStoreLiveData(
        cardDetailsPresenter, createStoreLiveData());
    CardDetailsPresenter_MembersInjector.injectAppPreferences(
        cardDetailsPresenter,
        Preconditions.checkNotNull(
            AppModule.getAppPreferences(),
            "Cannot return null from a non-@Nullable @Provides method"));
    CardDetailsPresenter_MembersInjector.injectStoreRepository(
        cardDetailsPresenter, storeRepositoryProvider.get());
    CardDetailsPresenter_MembersInjector.injectUserRepository(
        cardDetailsPresenter, userRepositoryProvider.get());
    CardDetailsPresenter_MembersInjector.injectCartRepository(
        cardDetailsPresenter, cartRepositoryProvider.get());
    CardDetailsPresenter_MembersInjector.injectAddressRepository(
        cardDetailsPresenter, addressRepositoryProvider.get());
    CardDetailsPresenter_MembersInjector.injectPurchaseHistoryRepository(
        cardDetailsPresenter, purchaseHistoryRepositoryProvider.get());
    // The payment component is built just for this presenter and carries its own store, address,
    // user and cart caches.
    CardDetailsPresenter_MembersInjector.injectPaymentPresenterComponent(
        cardDetailsPresenter, createPaymentPresenterComponent());
    CardDetailsPresenter_MembersInjector.injectWebservices(
        cardDetailsPresenter, createWebservices());
  }

  @Override
  public void inject(CardSelectedPresenter cardSelectedPresenter) {
    // The payment component is built first. The BasicStore LiveData set next is a separate request
    // for the active store.
    CardSelectedPresenter_MembersInjector.injectPaymentPresenterComponent(
        cardSelectedPresenter, createPaymentPresenterComponent());
    CardSelectedPresenter_MembersInjector.injectBasicStoreLiveData(
        cardSelectedPresenter, createBasicStoreLiveData());
  }

  /**
   * The builder has only a private constructor and no setters or build method. create()
   * instantiates it and discards it, so it carries no configuration into the component.
   */
  public static final class Builder {
    private Builder() {}
  }
}
