/*
 * Fetches the main screen's data over the API and hands the parsed results to an
 * OnRequestListener. Each method gets an ApiInterface from RestClient.getClient(), runs its
 * requests on a new thread and observes on the Android main thread, so listener callbacks run on
 * the UI thread. The three multi-request methods chain requests with Observable.concat and buffer
 * every ResponseSuccess in onNext. Only in onCompleted do they walk that buffer, using each
 * response's position to choose its model type. The single-request methods keep their response in
 * the shared success field instead. Payloads are converted by writing getData() back to JSON with
 * Gson and parsing that into the target model or typed list.
 */
package com.ralritor.punchcard.main.activity;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.ApiInterface;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.Branches;
import com.ralritor.punchcard.api.objects.Card;
import com.ralritor.punchcard.api.objects.CardRewards;
import com.ralritor.punchcard.api.objects.Experience;
import com.ralritor.punchcard.api.objects.Guides;
import com.ralritor.punchcard.api.objects.MembershipCard;
import com.ralritor.punchcard.api.objects.MerchantDesign;
import com.ralritor.punchcard.api.objects.MyTrip;
import com.ralritor.punchcard.api.objects.Sponsors;
import com.ralritor.punchcard.api.objects.Transactions;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.eventbus.MessageEvent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InteractorImpl implements Interactor
{

    /**
     * Latest response of getTransactions, getBranches and getReferralCode: their onNext writes it
     * and their onCompleted reads it, so all three methods and every call on this instance share
     * it.
     */
    private ResponseSuccess success;

    /**
     * Loads branches, the card, the merchant design and transactions, and reports each response
     * through its own onSuccess or onError call. The listener can therefore be called up to four
     * times and must tell the payloads apart by type: a Branches MessageEvent, a Card, a
     * MerchantDesign, then a Transactions MessageEvent.
     */
    @Override
    public void getCard(final Context context, final String userID, final OnRequestListener onRequestListener)
    {
        ApiInterface apiInterface = RestClient.getClient();
        // Filled by onNext in arrival order. concat subscribes to a source only after the previous
        // one completes, so position i holds the i-th request's response, provided each request
        // emits exactly one response.
        final List<ResponseSuccess> responseSuccessList = new ArrayList<>();

        // The four requests run one after another, not in parallel. If any of them fails, the rest
        // are not run, onError fires and onCompleted is skipped, so none of the buffered responses
        // reach the listener.
        Observable.concat(apiInterface.getBranches(), apiInterface.getCard(userID),apiInterface.merchantDesign(),apiInterface.getTransactions(userID))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>()
                {
                    @Override
                    public void onCompleted()
                    {
                        Gson gson = new Gson();
                        // Maps a buffered response back to its request: 0 branches, 1 card, 2
                        // design, 3 transactions.
                        int index = 0;
                        for (ResponseSuccess response : responseSuccessList)
                        {
                            Log.i("--response", response.toString());
                            // For branches every code other than SUCCESS is an error, the no-promo
                            // code included.
                            if(index == 0){
                                switch (Constants.ApiErrorCode.getErrorMessage(response.getErrorCode())) {
                                    case SUCCESS:
                                        // A TypeToken is needed because a list's element type is
                                        // erased at runtime; List.class alone would not tell Gson
                                        // to build Branches objects.
                                        Type typeBranches = new TypeToken<ArrayList<Branches>>() {
                                        }.getType();
                                        // Round-trips getData() through JSON so Gson rebuilds
                                        // whatever object it returns as typed Branches instances.
                                        List<Branches> listResponseBranches = new Gson().fromJson(gson.toJson(response.getData()), typeBranches);
                                        onRequestListener.onSuccess(new MessageEvent(listResponseBranches, Branches.class));
                                        break;
                                    default:
                                        onRequestListener.onError(response.getErrorMessage());
                                        break;
                                }
                            }else if(index == 1) {
                                switch (Constants.ApiErrorCode.getErrorMessage(response.getErrorCode())) {
                                    case SUCCESS:
                                        Card card = gson.fromJson(gson.toJson(response.getData()), Card.class);
                                        onRequestListener.onSuccess(card);
                                        break;
                                    // A missing promo is not treated as a failure: the listener
                                    // gets, through onSuccess, an empty Card whose only set value
                                    // is the server's message.
                                    case API_ERROR_NO_ONGOING_PROMO:
                                        Card promo = new Card();
                                        promo.setErrorMessage(response.getErrorMessage());
                                        onRequestListener.onSuccess(promo);
                                        break;
                                    default:
                                        onRequestListener.onError(response.getErrorMessage());
                                        break;
                                }
                            }else if((index == 2 || index == 3) && Constants.ApiErrorCode.getErrorMessage(response.getErrorCode()) != Constants.ApiErrorCode.SUCCESS) {
                                // An error answer carries no design or transactions to read.
                                onRequestListener.onError(response.getErrorMessage());
                            }else if(index == 2) {
                                // The design's button and text colours, logo URL, background URL
                                // and stamp are written to SharedPreferencesUtil before onSuccess
                                // is called, so they are stored by the time the listener runs.
                                MerchantDesign merchantDesign = gson.fromJson(gson.toJson(response.getData()), MerchantDesign.class);
                                SharedPreferencesUtil.getInstance().saveButtonStyle(merchantDesign.getCustomer().getButtonsColor(),merchantDesign.getCustomer().getTextColor());
                                SharedPreferencesUtil.getInstance().saveLogoURL(merchantDesign.getCustomer().getLogoURL());
                                SharedPreferencesUtil.getInstance().saveBackgroundURL(merchantDesign.getCustomer().getBackgroundURL());
                                SharedPreferencesUtil.getInstance().setStamp(merchantDesign.getMerchant());
                                onRequestListener.onSuccess(merchantDesign);
                            }else if(index == 3){
                                Type typeTransactions = new TypeToken<ArrayList<Transactions>>() {
                                }.getType();
                                List<Transactions> listTransactions = new Gson().fromJson(gson.toJson(response.getData()), typeTransactions);
                                onRequestListener.onSuccess(new MessageEvent(listTransactions, Transactions.class));
                            }
                            // Incremented for every response, error ones included, so positions
                            // stay aligned with request order.
                            index++;
                        }
                    }

                    // A failure in any of the four requests ends here. The listener gets only the
                    // localized bad-request string; the throwable's message is only logged.
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                        Log.i("--error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess)
                    {
                        responseSuccessList.add(responseSuccess);
                    }
                });

    }

    /**
     * Single request: onNext keeps the response in success, and onCompleted turns it into a
     * Transactions MessageEvent or passes the server's message to onError.
     */
    @Override
    public void getTransactions(final Context context, final String userID, final OnRequestListener onRequestListener)
    {
        ApiInterface apiInterface = RestClient.getClient();

        apiInterface.getTransactions(userID)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>()
                {
                    @Override
                    public void onCompleted()
                    {
                        Gson gson = new Gson();
                        // Any code other than SUCCESS goes to onError, including the no-promo code
                        // that getCard treats as a success.
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                Type type = new TypeToken<ArrayList<Transactions>>() {

                                }.getType();
                                List<Transactions> listTransactions = new Gson().fromJson(gson.toJson(success.getData()), type);
                                onRequestListener.onSuccess(new MessageEvent(listTransactions, Transactions.class));
                                break;
                            default:
                                onRequestListener.onError(success.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // The throwable is discarded; the listener sees only the localized
                        // bad-request string.
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess)
                    {
                        success = responseSuccess;
                    }
                });

    }

    /**
     * Same flow as getTransactions, but the data becomes a Branches list wrapped in a MessageEvent
     * tagged with Branches.class.
     */
    @Override
    public void getBranches(final Context context, final OnRequestListener onRequestListener)
    {
        ApiInterface apiInterface = RestClient.getClient();

        apiInterface.getBranches()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>()
                {
                    @Override
                    public void onCompleted()
                    {
                        Gson gson = new Gson();
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                Type type = new TypeToken<ArrayList<Branches>>() {
                                }.getType();
                                List<Branches> listBranches = new Gson().fromJson(gson.toJson(success.getData()), type);
                                onRequestListener.onSuccess(new MessageEvent(listBranches, Branches.class));
                                break;
                            default:
                                onRequestListener.onError(success.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess)
                    {
                        success = responseSuccess;
                    }
                });

    }

    /**
     * Loads nine resources in a fixed order and delivers them together as one Object[] through a
     * single onSuccess call after every request has completed. Slots: 0 Card, 1 plain List of
     * CardRewards, 2 transactions, 3 branches, 4 membership card, 5 events as Experience, 6 trips,
     * 7 hot deals as Sponsors, 8 guides. Slots 2 to 8 hold MessageEvents.
     */
    @Override
    public void init(final Context context, final String userID, final OnRequestListener onRequestListener)
    {
        final SharedPreferencesUtil pref = SharedPreferencesUtil.getInstance();

        ApiInterface apiInterface = RestClient.getClient();
        final List<ResponseSuccess> responseSuccessList = new ArrayList<>();

        // getUserProfile() is dereferenced four times while the requests are being built, before
        // any is sent, so a stored profile must exist. Events, trips, hot deals and guides are
        // keyed by its mobile number; the other requests use userID.
        Observable.concat(apiInterface.getCard(userID), apiInterface.getCardRewards(userID), apiInterface.getTransactions(userID),
                apiInterface.getBranches(), apiInterface.getMembershipCard(userID),
                apiInterface.getEvents(pref.getUserProfile().getMobileNumber()), apiInterface.getMyTrip(pref.getUserProfile().getMobileNumber()),
                apiInterface.getHotDeals(pref.getUserProfile().getMobileNumber()), apiInterface.getGuides(pref.getUserProfile().getMobileNumber()) )

                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        Gson gson = new Gson();
                        int index = 0;

                        // One slot per request. A slot stays null when its response carries an
                        // error code, so the listener must null-check each entry. Example: if only
                        // the guides request returns an error code, object[8] is null and slots 0
                        // to 7 are filled.
                        Object[] object = new Object[9];
                        StringBuilder sb = new StringBuilder();

                        for (ResponseSuccess response : responseSuccessList)
                        {
                            // The switch has no default, so a code other than the three listed
                            // leaves its slot null and triggers no error callback.
                            switch (Constants.ApiErrorCode.getErrorMessage(response.getErrorCode())) {

                                case SUCCESS:
                                    if(index == 0) {
                                        Card card = gson.fromJson(gson.toJson(response.getData()), Card.class);
                                        object[index] = card;
                                    }else if(index == 1){
                                        Type type = new TypeToken<ArrayList<CardRewards>>() {
                                        }.getType();
                                        List<CardRewards> cardRewardsList = gson.fromJson(gson.toJson(response.getData()), type);
                                        object[index] = cardRewardsList;
                                    }else if(index == 2){
                                        Type type = new TypeToken<ArrayList<Transactions>>() {
                                        }.getType();
                                        List<Transactions> listTransactions = gson.fromJson(gson.toJson(response.getData()), type);
                                        object[index] = new MessageEvent(listTransactions, Transactions.class);
                                    }else if(index == 3){
                                        Type type = new TypeToken<ArrayList<Branches>>() {
                                        }.getType();
                                        List<Branches> listBranches = gson.fromJson(gson.toJson(response.getData()), type);
                                        object[index] = new MessageEvent(listBranches, Branches.class);
                                    }else if(index == 4){
                                        MembershipCard membershipCard = gson.fromJson(gson.toJson(response.getData()), MembershipCard.class);
                                        object[index] = new MessageEvent(membershipCard, MembershipCard.class);
                                    }else if(index == 5){
                                        Type type = new TypeToken<ArrayList<Experience>>() {
                                        }.getType();
                                        List<Experience> eventDetails = gson.fromJson(gson.toJson(response.getData()), type);
                                        object[index] = new MessageEvent(eventDetails, Experience.class);
                                    }else if(index == 6){
                                        Type type = new TypeToken<ArrayList<MyTrip>>() {
                                        }.getType();
                                        List<MyTrip> tripDetails = gson.fromJson(gson.toJson(response.getData()), type);
                                        object[index] = new MessageEvent(tripDetails, MyTrip.class);
                                    }else if(index == 7){
                                        Type type = new TypeToken<ArrayList<Sponsors>>() {
                                        }.getType();
                                        List<Sponsors> dealsDetails = gson.fromJson(gson.toJson(response.getData()), type);
                                        object[index] = new MessageEvent(dealsDetails, Sponsors.class);
                                    }else if(index == 8){
                                        Type type = new TypeToken<ArrayList<Guides>>() {
                                        }.getType();
                                        List<Guides> tourDetails = gson.fromJson(gson.toJson(response.getData()), type);
                                        object[index] = new MessageEvent(tourDetails, Guides.class);
                                    }
                                    break;
                                // The no-promo code fills slot 0 with a message-only Card. At any
                                // other position it is ignored and the slot stays null.
                                case API_ERROR_NO_ONGOING_PROMO:
                                    if(index == 0) {
                                        Card promo = new Card();
                                        promo.setErrorMessage(response.getErrorMessage());
                                        object[0] = promo;
                                    }
                                    break;
                                // A missing customer is reported through onError only for the card
                                // request. The loop then continues and onSuccess is still called
                                // afterwards with the partly filled array.
                                case API_ERROR_CUSTOMER_NOT_FOUND:
                                    if(index == 0)
                                        onRequestListener.onError(response.getErrorMessage());
                                    break;
                            }
                            index++;
                        }
                        // The array is delivered even if every slot is null. This is the batch's
                        // only success callback.
                        onRequestListener.onSuccess(object);
                        if(sb.length() > 0)
                            onRequestListener.onError(sb.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        responseSuccessList.add(responseSuccess);
                    }
                });

    }

    /**
     * Single request whose data Gson parses as a String, which goes straight to onSuccess. Error
     * codes go to onError with the server's message.
     */
    @Override
    public void getReferralCode(final Context context, final String userID, final OnRequestListener onRequestListener)
    {
        ApiInterface apiInterface = RestClient.getClient();

        apiInterface.getReferralCode(userID)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>()
                {
                    @Override
                    public void onCompleted()
                    {
                        Gson gson = new Gson();
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                String refCode = new Gson().fromJson(gson.toJson(success.getData()), String.class);
                                onRequestListener.onSuccess(refCode);
                                break;
                            default:
                                onRequestListener.onError(success.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess)
                    {
                        success = responseSuccess;
                    }
                });

    }

    /**
     * Refreshes the card, rewards, membership card, customer profile and events, and delivers an
     * Object[] laid out like init's result: card in slot 0, rewards list in slot 1, events
     * MessageEvent in slot 5.
     */
    @Override
    public void getCardAndCardRewards(final Context context, final String userID, final OnRequestListener onRequestListener)
    {
        ApiInterface apiInterface = RestClient.getClient();

        final List<ResponseSuccess> responseSuccessList = new ArrayList<>();
        SharedPreferencesUtil pref = SharedPreferencesUtil.getInstance();

        // The fifth request's events go to slot 5, matching init's events position rather than
        // this method's own index. The profile request at index 3 has no slot. The saved profile's
        // mobile number is dereferenced here, so a profile must already be stored.
        Observable.concat(apiInterface.getCard(userID), apiInterface.getCardRewards(userID),
                apiInterface.getMembershipCard(userID), apiInterface.getCustomerDetails(userID), apiInterface.getEvents(pref.getUserProfile().getMobileNumber()) )

                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        Gson gson = new Gson();
                        int index = 0;

                        Object[] object = new Object[9];
                        StringBuilder sb = new StringBuilder();

                        for (ResponseSuccess response : responseSuccessList)
                        {
                            switch (Constants.ApiErrorCode.getErrorMessage(response.getErrorCode())) {

                                case SUCCESS:
                                    if(index == 0) {
                                        Card card = gson.fromJson(gson.toJson(response.getData()), Card.class);
                                        object[index] = card;
                                    }else if(index == 1){
                                        Type type = new TypeToken<ArrayList<CardRewards>>() {
                                        }.getType();
                                        List<CardRewards> cardRewardsList = new Gson().fromJson(gson.toJson(response.getData()), type);
                                        object[index] = cardRewardsList;
                                    }else if(index == 2){
                                        MembershipCard membershipCard = new Gson().fromJson(gson.toJson(response.getData()), MembershipCard.class);
                                        // This value is cleared from slot 2 after the loop, so it
                                        // never reaches the listener.
                                        object[index] = membershipCard;
                                    }else if(index == 3){
                                        User userProfile = gson.fromJson(gson.toJson(response.getData()), User.class);
                                        // The profile is saved rather than returned; nothing in
                                        // the array reflects it.
                                        SharedPreferencesUtil.getInstance().saveProfile(userProfile);

                                    }else if(index == 4){
                                        Type type = new TypeToken<ArrayList<Experience>>() {
                                        }.getType();
                                        List<Experience> eventDetails = gson.fromJson(gson.toJson(response.getData()), type);
                                        object[5] = new MessageEvent(eventDetails, Experience.class);
                                    }
                                    break;
                                case API_ERROR_NO_ONGOING_PROMO:
                                    if(index == 0) {
                                        Card promo = new Card();
                                        promo.setErrorMessage(response.getErrorMessage());
                                        object[index] = promo;
                                    }else if(index == 1){
                                        // When the rewards request reports no promo, slot 1 gets
                                        // an empty list rather than null. For the card request the
                                        // slot gets a message-only Card.
                                        object[index] = new ArrayList<>();
                                    }
                                    break;
                                default:
                                    // Distinct error messages are joined with newlines. The
                                    // duplicate check is a substring test, so a message contained
                                    // in one already collected is also dropped. Example: "Session
                                    // expired" twice gives one line, and "expired" arriving after
                                    // "Session expired" is skipped too.
                                    if(!sb.toString().contains(response.getErrorMessage())) {
                                        sb.append((sb.length() > 0 ? "\n" : "") + response.getErrorMessage());
                                    }
                                    break;
                            }
                            index++;
                        }

                        // Clears every slot except 0, 1 and 5, so only card, rewards and events
                        // are delivered.
                        object[2] = null;
                        object[3] = null;
                        object[4] = null;
                        object[6] = null;
                        object[7] = null;
                        object[8] = null;

                        // onSuccess comes first with the array. onError follows once with the
                        // joined messages if any response fell into the default case, so the
                        // listener can receive both for a single call.
                        onRequestListener.onSuccess(object);
                        if(sb.length() > 0)
                            onRequestListener.onError(sb.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request stops the remaining ones and replaces both callbacks
                        // above with this single generic error.
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        responseSuccessList.add(responseSuccess);
                    }
                });

    }


}
