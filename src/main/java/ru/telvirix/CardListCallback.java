/*
 * Turns the payment service's card-list answer into a Cordova result. Success sends a JSON array;
 * failure goes to the shared error path.
 */
package ru.telvirix;

import android.os.Bundle;

import com.valritix.spay.Main;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

import java.util.ArrayList;

/** Answers getAllCards: the cards (each card's data as JSON), or the error. */
public final class CardListCallback {
    public final CordovaPlugin plugin;
    public final CallbackContext callbackContext;

    public CardListCallback(CordovaPlugin plugin, CallbackContext callbackContext) {
        this.plugin = plugin;
        this.callbackContext = callbackContext;
    }

    public void onSuccess(Bundle data) {
        JSONArray cards = new JSONArray();
        // A missing "cards" list still succeeds, with an empty array.
        ArrayList<Bundle> list = data.getParcelableArrayList("cards");
        if (list != null) {
            for (Bundle card : list) {
                // Each card bundle becomes one JSON object, in list order.
                cards.put(Main.bundleToJson(card));
            }
        }
        callbackContext.success(cards);
    }

    public void onFail(int errorCode, Bundle data) {
        // The error code and extras go through StatusCallback.sendError, so every request reports
        // failures in the same form.
        StatusCallback.sendError(callbackContext, errorCode, data);
    }
}
