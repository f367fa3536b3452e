/*
 * Declares each HTTP call the app makes to its ordering server as a Retrofit method that returns
 * an RxJava 1 Observable of a parsed response type. Paths have no leading slash, so Retrofit
 * resolves them under the base URL's path when that URL ends with "/", as
 * BuildTypeConfig.getBaseUrl's result always does. Many endpoints come in overload pairs that
 * differ only by the store query. Retrofit leaves out any @Query or @Field whose argument is null,
 * so passing a null store to the longer form sends the same request as the shorter one.
 * @JvmSuppressWildcards keeps the Map body types free of Java wildcards, which Retrofit rejects as
 * parameter types.
 */
package com.ellenia.direto.base

import com.ellenia.direto.model.NotificationsResponse
import com.ellenia.direto.model.entity.AppConfig
import com.ellenia.direto.model.wrapper.*
import retrofit2.http.*
import rx.Observable

/**
 * The ordering server's API (Retrofit, RxJava 1, Gson). Brand and store travel as the query
 * parameters "brand" and "store" (a store's encoded name, slug or id); scalars of a POST go as form
 * fields, maps as a JSON body. Calls that take an auth token send it as "token"; the others rely on
 * the X-User-Token header that DeliveryApplication adds. The maps/api/place/... paths answer like Google's
 * Places web service.
 */
@JvmSuppressWildcards
interface Webservices {

    /**
     * Sends no brand or store, so the request is the same whatever brand or store the app is
     * showing.
     */
    @GET("app/config")
    fun appConfig(): Observable<AppConfig>

    /**
     * Form-encoded: the registration id goes in the body as registration_id, while brand and store
     * stay in the URL; a null registrationId is dropped from the form.
     */
    @FormUrlEncoded
    @POST("devices")
    fun registerPushToken(@Query("brand") brand: String?, @Query("store") storeId: String?, @Field("registration_id") registrationId: String?): Observable<GenericResponse>

    /**
     * has_address is a non-null Boolean, so it is always sent as true or false; lat and lng go as
     * text and drop out when null.
     */
    @GET("brands/info")
    fun brandInfo(@Query("brand") brand: String?, @Query("has_address") hasAddress: Boolean, @Query("lat") lat: String?, @Query("lng") lng: String?): Observable<BrandInfoResponse>

    @GET("brands/nearest-store")
    fun findNearestStore(@Query("brand") brand: String?, @Query("lat") lat: String?, @Query("lng") lng: String?): Observable<NearestStoreResponse>

    @GET("stores/info")
    fun storeInfo(@Query("brand") brand: String?, @Query("store") store: String?): Observable<StoreResponse>

    @GET("stores/menu")
    fun categories(@Query("brand") brand: String?, @Query("store") store: String?): Observable<CategoriesResponse>

    @GET("stores/upsell-items")
    fun upsellItems(@Query("brand") brand: String?, @Query("store") store: String?, @Query("items") itemIds: String?): Observable<UpsellItemsResponse>

    @GET("stores/hours")
    fun businessHours(@Query("brand") brand: String?, @Query("store") store: String?): Observable<BusinessHoursResponse>

    @GET("stores/scheduling-hours")
    fun orderSchedulingHours(@Query("brand") brand: String?, @Query("store") store: String?): Observable<OrderSchedulingHoursResponse>

    @GET("stores/texts")
    fun texts(@Query("brand") brand: String?, @Query("store") store: String?): Observable<TextsResponse>

    @GET("stores/about")
    fun aboutUs(@Query("brand") brand: String?, @Query("store") store: String?): Observable<CustomPageResponse>

    @GET("stores/delivery-fees")
    fun deliveryFees(@Query("brand") brand: String?, @Query("store") store: String?): Observable<DeliveryFeesResponse>

    @GET("stores/payment-methods")
    fun paymentMethods(@Query("brand") brand: String?, @Query("store") store: String?): Observable<PaymentMethodsResponse>

    @GET("stores/loyalty")
    fun loyaltyInfo(@Query("brand") brand: String?, @Query("store") store: String?): Observable<LoyaltyProgramResponse>

    /**
     * value is a String, so the caller fixes its number format; a null code or value drops that
     * parameter.
     */
    @GET("vouchers/check")
    fun voucherCode(@Query("brand") brand: String?, @Query("store") store: String?, @Query("code") code: String?, @Query("value") value: String?): Observable<VoucherCodeResponse>

    @GET("addresses/zipcode")
    fun addressByZipcode(@Query("brand") brand: String?, @Query("zipcode") zip: String?, @Query("with_store") withStore: String?): Observable<AddressResponse>

    @GET("addresses/zipcode")
    fun addressByZipcode(@Query("brand") brand: String?, @Query("store") store: String?, @Query("zipcode") zip: String?, @Query("with_store") withStore: String?): Observable<AddressResponse>

    @GET("addresses/location")
    fun addressesByLocation(@Query("brand") brand: String?, @Query("lat") lat: String?, @Query("lng") lng: String?): Observable<AddressesResponse>

    @GET("addresses/location")
    fun addressesByLocation(@Query("brand") brand: String?, @Query("store") store: String?, @Query("lat") lat: String?, @Query("lng") lng: String?): Observable<AddressesResponse>

    @GET("addresses/availability")
    fun availabilityByLatLng(@Query("brand") brand: String?, @Query("lat") lat: String?, @Query("lng") lng: String?, @Query("with_store") withStore: String?): Observable<DeliveryFeeByLatLngResponse>

    @GET("addresses/availability")
    fun availabilityByLatLng(@Query("brand") brand: String?, @Query("store") store: String?, @Query("lat") lat: String?, @Query("lng") lng: String?, @Query("with_store") withStore: String?): Observable<DeliveryFeeByLatLngResponse>

    /** Checks an address (its fee and the store that delivers there); addressForm holds address[...] keys. */
    @POST("addresses")
    fun setAddress(@Query("brand") brand: String?, @Query("address_id") addressId: String?, @Body addressForm: Map<String, Any?>): Observable<AddressResponse>

    /**
     * The same address check with a store query added; address_id goes in the URL and the address
     * map as the JSON body, and a null addressId leaves that query out.
     */
    @POST("addresses")
    fun setAddress(@Query("brand") brand: String?, @Query("store") store: String?, @Query("address_id") addressId: String?, @Body addressForm: Map<String, Any?>): Observable<AddressResponse>

    /**
     * The caller formats location as text itself. radius is an Int?, so a null radius is omitted,
     * while the non-null strictbounds is always sent. The key travels in the URL with the rest of
     * the query.
     */
    @GET("maps/api/place/autocomplete/json")
    fun autocompleteAddresses(@Query("types") types: String?, @Query("sensor") sensor: String?, @Query("input") input: String?, @Query("location") location: String?, @Query("radius") radius: Int?, @Query("strictbounds") strictBounds: Boolean, @Query("key") key: String?): Observable<AutoCompleteResponse>

    /**
     * description is sent next to placeid, and each one, like key, drops out when null.
     */
    @GET("maps/api/place/details/json")
    fun autocompleteAddressDetail(@Query("description") description: String?, @Query("placeid") placeId: String?, @Query("key") key: String?): Observable<AutoCompleteDetailResponse>

    /**
     * Sign-up fields go as a JSON body, not as a form like the login calls below.
     */
    @POST("users")
    fun signUp(@Query("brand") brand: String?, @Query("store") store: String?, @Body params: Map<String, Any?>): Observable<SignUpResponse>

    /**
     * Form fields email, password and login_description; a null one is left out of the form rather
     * than sent empty.
     */
    @FormUrlEncoded
    @POST("users/login")
    fun login(@Query("brand") brand: String?, @Query("store") store: String?, @Field("email") email: String?, @Field("password") password: String?, @Field("login_description") loginDescription: String?): Observable<LoginResponse>

    @FormUrlEncoded
    @POST("users/facebook-login")
    fun facebookLogin(@Query("brand") brand: String?, @Query("store") store: String?, @Field("facebook_token") facebookToken: String?, @Field("login_description") loginDescription: String?): Observable<LoginResponse>

    /**
     * Here the store is a Long, so it is always sent as a decimal number, unlike the String store
     * of most calls; a null email, telephone, document or birthday is left out of the form.
     */
    @FormUrlEncoded
    @POST("users/login-second-step")
    fun loginSecondStep(@Query("brand") brand: String?, @Query("store") storeId: Long, @Field("identifier") userIdentifier: String?, @Field("email") email: String?, @Field("telephone") telephone: String?, @Field("document") document: String?, @Field("birthday") birthday: String?, @Field("login_description") loginDescription: String?): Observable<LoginResponse>

    @FormUrlEncoded
    @POST("users/password-reset")
    fun resetPassword(@Query("brand") brand: String?, @Query("store") store: String?, @Field("email") email: String?, @Field("document") document: String?): Observable<BasicResponse>

    @GET("users/me")
    fun retrieveUser(@Query("brand") brand: String?, @Query("store") store: String?, @Query("token") authToken: String?): Observable<LoginResponse>

    /**
     * Both the store and user_id are Longs and always sent; pendingInput goes as the token form
     * field.
     */
    @FormUrlEncoded
    @POST("users/additional-info")
    fun additionalUserInfo(@Query("brand") brand: String?, @Query("store") storeId: Long, @Field("user_id") userUid: Long, @Field("name") name: String?, @Field("email") email: String?, @Field("document") document: String?, @Field("birthday") birthday: String?, @Field("token") pendingInput: String?): Observable<LoginResponse>

    @GET("users/info")
    fun userInfo(@Query("brand") brand: String?, @Query("store") store: String?): Observable<UserInfoResponse>

    @POST("users/info")
    fun saveUserInfo(@Query("brand") brand: String?, @Query("store") store: String?, @Body values: Map<String, String?>): Observable<BasicResponse>

    @POST("users/password")
    fun changePassword(@Query("brand") brand: String?, @Query("store") store: String?, @Body passwords: Map<String, String?>): Observable<BasicResponse>

    @GET("users/optouts")
    fun userOptouts(@Query("brand") brand: String?, @Query("store") store: String?): Observable<UserOptoutsResponse>

    @POST("users/optouts")
    fun userChangesOptouts(@Query("brand") brand: String?, @Query("store") store: String?, @Body optouts: Map<String, Any?>): Observable<BasicResponse>

    @GET("users/notifications")
    fun notifications(@Query("brand") brand: String?, @Query("store") store: String?): Observable<NotificationsResponse>

    @GET("users/addresses")
    fun userAddresses(@Query("brand") brand: String?, @Query("store") store: String?): Observable<UserAddressesResponse>

    /** The user's addresses that the store delivers to; origin is "checkout" when asked from the checkout. */
    @GET("users/addresses/viable")
    fun viableAddresses(@Query("brand") brand: String?, @Query("store") store: String?, @Query("origin") origin: String?, @Query("token") authToken: String?): Observable<AddressesResponse>

    @POST("users/addresses")
    fun saveUserAddresses(@Query("brand") brand: String?, @Query("store") store: String?, @Body address: Map<String, Any?>): Observable<BasicResponse>

    /**
     * Same path and body type as saveUserAddresses; only the HTTP method, PUT here, tells the
     * server to edit.
     */
    @PUT("users/addresses")
    fun editUserAddresses(@Query("brand") brand: String?, @Query("store") store: String?, @Body address: Map<String, Any?>): Observable<BasicResponse>

    @HTTP(method = "DELETE", path = "users/addresses", hasBody = true)
    fun deleteUserAddresses(@Query("brand") brand: String?, @Query("store") store: String?, @Body address: Map<String, Any?>): Observable<BasicResponse>

    @GET("users/cards")
    fun userCards(@Query("brand") brand: String?, @Query("store") store: String?): Observable<UserCardsResponse>

    /**
     * Same users/cards path as userCards, but its Long store is always sent and the answer is
     * parsed as CardsResponse instead of UserCardsResponse.
     */
    @GET("users/cards")
    fun creditCards(@Query("brand") brand: String?, @Query("store") storeId: Long): Observable<CardsResponse>

    @POST("users/cards")
    fun saveUserCard(@Query("brand") brand: String?, @Query("store") store: String?, @Body card: Map<String, Any?>): Observable<BasicResponse>

    /**
     * Unlike deleteUserAddresses, the card goes as the id query, so this DELETE needs no body.
     */
    @DELETE("users/cards")
    fun deleteCard(@Query("brand") brand: String?, @Query("store") store: String?, @Query("id") cardId: Long): Observable<BasicResponse>

    @GET("users/orders")
    fun userOrders(@Query("brand") brand: String?, @Query("store") store: String?): Observable<UserOrdersResponse>

    /**
     * order is typed Any, so any object the converter can write is accepted as the JSON body; the
     * token rides in the URL next to brand and store.
     */
    @POST("orders")
    fun submitOrder(@Query("brand") brand: String?, @Query("store") store: String?, @Query("token") authToken: String?, @Body order: Any): Observable<SubmitOrderResponse>

    @GET("users/loyalty")
    fun loyaltyProgram(@Query("brand") brand: String?, @Query("store") store: String?, @Query("token") authToken: String?): Observable<UserLoyaltyResponse>

    @GET("users/member-get-member")
    fun userMemberGetMemberPrize(@Query("brand") brand: String?, @Query("store") store: String?, @Query("token") authToken: String?): Observable<UserHasMemberGetMemberResponse>

    @GET("users/member-get-member/code")
    fun memberGetMemberCode(@Query("brand") brand: String?, @Query("store") store: String?): Observable<MemberGetMemberCodeResponse>
}
