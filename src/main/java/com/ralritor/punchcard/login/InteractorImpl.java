/*
 * Runs two requests in sequence for the login screen. It first fetches the merchant design over
 * the REST client and stores button colours, logo and background URLs and the stamp in shared
 * preferences. Only after that succeeds does it start an AsyncTask that POSTs to the version
 * endpoint. The version task reports either the version string or an error message to the same
 * OnRequestListener. A failed design request reports an error and never starts the version check.
 */
package com.ralritor.punchcard.login;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.MerchantDesign;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InteractorImpl implements Interactor {

    /**
     * onCompleted receives no value, so onNext stores the response here for it to parse. Because
     * this is instance state, overlapping calls on one InteractorImpl share it.
     */
    private ResponseSuccess success;
    private SharedPreferencesUtil sharedPreferencesUtil;

    @Override
    public void requestMerchantDesignAndDeviceSet(final Context context, final OnRequestListener onRequestListener) {

        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();

        //merchant design
        RestClient.getClient()
                .merchantDesign()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        Gson gson = new Gson();
                        // Serialising the data payload back to JSON and parsing it again maps it
                        // onto MerchantDesign's fields.
                        MerchantDesign merchant = gson.fromJson(gson.toJson(success.getData()), MerchantDesign.class);
                        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
                        sharedPreferencesUtil.saveButtonStyle(merchant.getCustomer().getButtonsColor(), merchant.getCustomer().getTextColor());
                        sharedPreferencesUtil.saveLogoURL(merchant.getCustomer().getLogoURL());
                        sharedPreferencesUtil.saveBackgroundURL(merchant.getCustomer().getBackgroundURL());
                        sharedPreferencesUtil.setStamp(merchant.getMerchant());
                        // The version check starts only after every design value is saved, so the
                        // listener's success always follows a stored design.
                        new AsyncCheckIfUpdated(context, onRequestListener).execute();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The listener gets a fixed resource message, not the throwable's own
                        // text.
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        success = responseSuccess;
                    }
                });
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread, so listener
     * calls happen on the UI thread. As a non-static inner class, it holds a reference to the
     * enclosing InteractorImpl.
     */
    public class AsyncCheckIfUpdated extends AsyncTask<Void, Void, String> {
        Context context;
        OnRequestListener onRequestListener;

        public AsyncCheckIfUpdated(Context context, OnRequestListener onRequestListener) {
            this.context = context;
            this.onRequestListener = onRequestListener;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                JSONObject jsonBody = new JSONObject();
                jsonBody.put("app_name", "mybusiness-academy");
                URL url = new URL(RestClient.baseUrl + "/api/app/version");
                HttpURLConnection connection;
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                // Output must be enabled before getOutputStream can send the JSON body.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Accept", "application/json");
                connection.setRequestMethod("POST");
                OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
                wr.write(jsonBody.toString());
                wr.close();

                String response;
                // Get Response
                InputStream is = connection.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                StringBuffer responseBuffer = new StringBuffer();
                // Lines are joined without separators, which leaves a JSON body parseable.
                while ((line = rd.readLine()) != null) {
                    responseBuffer.append(line);
                }
                response = responseBuffer.toString();
                rd.close();
                connection.disconnect();
                return response;
            } catch (final IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // "0" is not a JSON object, so onPostExecute's parse throws and the listener receives
            // onError with the parse message.
            return "0";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                JSONObject reader = new JSONObject(s);
                // isNull is true for a missing key or a JSON null. A reply of {"version":"1.2"}
                // gives onSuccess("1.2"), and {"message":"x"} gives onError("x"). If neither key
                // is present, optString returns "" and onError("") is called.
                if (!reader.isNull("version")) {
                    String version = reader.optString("version");
                    onRequestListener.onSuccess(version);
                } else {
                    String message = reader.optString("message");
                    onRequestListener.onError(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onRequestListener.onError(e.getLocalizedMessage());
            }
        }
    }
}
